/*
 * Holds a map of JSON fields and forwards it to hMailCancelApi.cancelMessage on each call.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement

internal class CancelMessageHMailCall(
    private val request: HashMap<String, JsonElement>
) {
    suspend fun call() = MailHttpClient.hMailCancelApi.cancelMessage(request)
}
