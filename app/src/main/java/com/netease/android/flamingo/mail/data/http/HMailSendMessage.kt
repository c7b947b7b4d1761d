/*
 * Sends a composed message through the hMail API, passing the sender and body through and
 * returning the raw JSON response.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.ComposeMailPostModel

/**
 * hMail域名
 * 发送邮件
 */
suspend fun hMailSendMessage(
    from: String,
    composeMailPostBean: ComposeMailPostModel
): MailApiResponse<JsonElement> {
    return MailHttpClient.hMailMailApi.sendMessage(from, composeMailPostBean)
}
