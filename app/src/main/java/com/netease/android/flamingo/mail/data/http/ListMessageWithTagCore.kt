/*
 * Sends the stored request model, the variant of the mail list request that carries a tag, to
 * coreMailApi.listMessageWithTag and returns its message list response.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModelWithTag

class ListMessageWithTagCore(private val listMailPostBean: ListMailPostModelWithTag) {
    /**
     * The same model is sent again on each call to invoke.
     */
    suspend operator fun invoke(): MailApiResponse<List<MessageListModel>> = MailHttpClient.coreMailApi.listMessageWithTag(listMailPostBean)
}
