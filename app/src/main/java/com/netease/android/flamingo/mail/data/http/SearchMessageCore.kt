/*
 * Posts a SearchModel through MailHttpClient.coreMailApi.searchMessage and returns its
 * MailApiResponse wrapping a List<MessageListModel>, passed back without any filtering or sorting
 * here.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.SearchModel

suspend fun searchMessageCore(body: SearchModel): MailApiResponse<List<MessageListModel>> {
    return MailHttpClient.coreMailApi.searchMessage(body)
}
