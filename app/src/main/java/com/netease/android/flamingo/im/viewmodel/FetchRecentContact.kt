/*
 * Looks up the recent-contact entry for one session id and session type through the IM SDK's
 * message service; the result may be null.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact

internal suspend fun fetchRecentContact(sessionId: String, sessionType: SessionTypeEnum)
        : RecentContact? {
    return NIMClient.getService(MsgService::class.java).queryRecentContact(sessionId, sessionType)
}
