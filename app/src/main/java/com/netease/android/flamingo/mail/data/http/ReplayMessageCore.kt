/*
 * Posts a ReplyPostModel through MailHttpClient.coreMailApi.replayMessage and returns its
 * MailApiResponse<ReplyModel> as is; replayMessageHMail differs only in the API object it uses.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.ReplyModel
import com.netease.android.flamingo.mail.data.model.post.ReplyPostModel

suspend fun replayMessageCore(replyPostModel: ReplyPostModel): MailApiResponse<ReplyModel> {
    return MailHttpClient.coreMailApi.replayMessage(replyPostModel)
}
