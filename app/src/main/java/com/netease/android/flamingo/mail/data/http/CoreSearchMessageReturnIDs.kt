/*
 * Forwards a search request to the core mail API and returns the matching message IDs as received.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.SearchModel

/**
 * core域名
 * 搜索 返回邮件ID
 */
suspend fun coreSearchMessageReturnIDs(body: SearchModel): MailApiResponse<List<String>> {
    return MailHttpClient.coreMailApi.searchMessageReturnIDs(body)
}
