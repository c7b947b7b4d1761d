/*
 * Fetches a list of message threads by passing the list request model unchanged to the core mail
 * API's listThreads call and returning its wrapped result.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel

suspend fun listThreadsFromCoreMailApi(listMailPostBean: ListMailPostModel): MailApiResponse<List<MessageListModel>> {
    return MailHttpClient.coreMailApi.listThreads(listMailPostBean)
}
