/*
 * Passes the stored mail list request model to coreMailApi.listMessage and returns the message
 * list response it gives back.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel

class ListMessageCore(private val listMailPostBean: ListMailPostModel) {
    /**
     * The same model is sent again on each call to invoke.
     */
    suspend operator fun invoke(): MailApiResponse<List<MessageListModel>> = MailHttpClient.coreMailApi.listMessage(listMailPostBean)
}
