/*
 * Works like listMessageData, but the request model carries tag filtering and goes through the
 * tag-specific MailApiDelegate call.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModelWithTag

suspend fun listMessageDataWithTag(postModel: ListMailPostModelWithTag): IApiResponse<List<MessageListModel>> {
    return MailApiDelegate.listMessageWithTag(postModel)
}
