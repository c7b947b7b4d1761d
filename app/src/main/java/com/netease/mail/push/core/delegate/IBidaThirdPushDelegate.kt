/*
 * Hooks supplied by the host; a null from createPushClient makes PushManager log an error and skip
 * that type.
 */
package com.netease.mail.push.core.delegate

import android.content.Context
import com.netease.mail.push.core.entity.PushMessage
import com.netease.mail.push.core.entity.PushType

interface IBidaThirdPushDelegate {
    fun onReceiveRegisterResult(context: Context, message: PushMessage)
    fun createPushClient(pushType: PushType): IPushClient?
}
