/*
 * Runs a message search on the hMail API and returns full message list models rather than only the
 * message IDs.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.SearchModel

/**
 * hMail域名
 * 搜索
 */
suspend fun hMailSearchMessage(body: SearchModel): MailApiResponse<List<MessageListModel>> {
    return MailHttpClient.hMailMailApi.searchMessage(body)
}
