/*
 * Fetches threads limited to a tag by handing the tagged list request model as it is to the core
 * mail API's listThreadsWithTag call.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModelWithTag

suspend fun listThreadsWithTagFromCoreMailApi(listMailPostBean: ListMailPostModelWithTag): MailApiResponse<List<MessageListModel>> {
    return MailHttpClient.coreMailApi.listThreadsWithTag(listMailPostBean)
}
