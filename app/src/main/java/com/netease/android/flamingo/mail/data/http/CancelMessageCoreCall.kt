/*
 * Holds a map of JSON fields and forwards it to coreMailCancelApi.cancelMessage on each call.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement

internal class CancelMessageCoreCall(
    private val request: HashMap<String, JsonElement>
) {
    suspend fun call() = MailHttpClient.coreMailCancelApi.cancelMessage(request)
}
