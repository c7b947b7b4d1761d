/*
 * Sends a composed message through the core mail API, passing the sender and body through and
 * returning the raw JSON response.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel

/**
 * core域名
 * 发送邮件
 */
suspend fun coreSendMessage(
    from: String,
    composeMailPostBean: ComposeMailPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.coreMailApi.sendMessage(from, composeMailPostBean)
}
