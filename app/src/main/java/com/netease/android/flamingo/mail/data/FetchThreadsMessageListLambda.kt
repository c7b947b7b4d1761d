/*
 * Fetches the list of messages in the thread of one mail from the server.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ThreadsMessagePostModel

/**
 * The model is built with only `id` set, so any other fields of ThreadsMessagePostModel keep their
 * defaults.
 */
internal suspend fun fetchThreadsMessageListLambda(mailId: String): IApiResponse<List<MessageListModel>> {
    return MailApiDelegate.getThreadsMessageList(
        ThreadsMessagePostModel(
            id = mailId
        )
    )
}
