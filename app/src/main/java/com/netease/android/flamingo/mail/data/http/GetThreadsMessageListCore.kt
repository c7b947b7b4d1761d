/*
 * Sends the thread request model given at construction to coreMailApi.getThreadsMessageList and
 * returns that API's response as is.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ThreadsMessagePostModel

class GetThreadsMessageListCore (private val model:ThreadsMessagePostModel){
    /**
     * The same model is sent again on each call to invoke.
     */
    suspend operator fun invoke(): MailApiResponse<List<MessageListModel>> = MailHttpClient.coreMailApi.getThreadsMessageList(model)
}
