/*
 * Posts a ComposeMailSchedulerPostModel through MailHttpClient.coreMailApi.scheduleSendMessage;
 * the result stays an untyped Gson JsonElement inside MailApiResponse, so callers must read its
 * fields themselves.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.post.ComposeMailSchedulerPostModel

suspend fun scheduleSendMessageCore(composeMailPostBean: ComposeMailSchedulerPostModel): MailApiResponse<JsonElement> {
    return MailHttpClient.coreMailApi.scheduleSendMessage(composeMailPostBean)
}
