/*
 * Routes a ReplyPostModel to MailHttpClient.hMailMailApi.replayMessage and returns its
 * MailApiResponse<ReplyModel> untouched, mirroring replayMessageCore with the other API object.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.ReplyPostModel

suspend fun replayMessageHMail(replyPostModel: ReplyPostModel): MailApiResponse<ReplyModel> {
    return MailHttpClient.hMailMailApi.replayMessage(replyPostModel)
}
