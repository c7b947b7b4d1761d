/*
 * Posts a ReplyAllPostModel through MailHttpClient.coreMailApi.replayAllMessage and returns its
 * MailApiResponse<ReplyModel> directly; replayAllMessageHMail sends the same model type to
 * hMailMailApi instead.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.ReplyAllPostModel

suspend fun replayAllMessageCore(replyPostModel: ReplyAllPostModel): MailApiResponse<ReplyModel> {
    return MailHttpClient.coreMailApi.replayAllMessage(replyPostModel)
}
