/*
 * Runs a search on the hMail API that returns only the matching message IDs, not full message
 * models.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.SearchModel

/**
 * hMail域名
 * 搜索 返回邮件ID
 */
suspend fun hMailSearchMessageReturnIDs(body: SearchModel): MailApiResponse<List<String>> {
    return MailHttpClient.hMailMailApi.searchMessageReturnIDs(body)
}
