/*
 * Works like replayAllMessageCore but routes the ReplyAllPostModel to
 * MailHttpClient.hMailMailApi.replayAllMessage, so callers pick the API object by choosing which
 * function they call.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.ReplyAllPostModel

suspend fun replayAllMessageHMail(replyPostModel: ReplyAllPostModel): MailApiResponse<ReplyModel> {
    return MailHttpClient.hMailMailApi.replayAllMessage(replyPostModel)
}
