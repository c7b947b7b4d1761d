/*
 * Fetches message list entries from the server by forwarding the post model to MailApiDelegate and
 * returning its wrapped response.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel

suspend fun listMessageData(postModel: ListMailPostModel): IApiResponse<List<MessageListModel>> {
    return MailApiDelegate.listMessage(postModel)
}
