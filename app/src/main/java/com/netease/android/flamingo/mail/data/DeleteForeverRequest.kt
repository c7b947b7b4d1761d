/*
 * Wraps the ids in one DeleteMessagePostModel, sends it through
 * MailApiDelegate.deleteMessageForever and returns that Boolean response as is; no local rows
 * change here.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.DeleteMessagePostModel

suspend fun deleteForeverRequest(ids: List<String>): IApiResponse<Boolean> {
    return MailApiDelegate.deleteMessageForever(DeleteMessagePostModel(ids))
}
