/*
 * Works like scheduleSendMessageCore but goes through
 * MailHttpClient.hMailMailApi.scheduleSendMessage; the MailApiResponse carries a raw Gson
 * JsonElement that callers have to interpret.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.ComposeMailSchedulerPostModel

suspend fun scheduleSendMessageHMail(composeMailPostBean: ComposeMailSchedulerPostModel): MailApiResponse<JsonElement> {
    return MailHttpClient.hMailMailApi.scheduleSendMessage(composeMailPostBean)
}
