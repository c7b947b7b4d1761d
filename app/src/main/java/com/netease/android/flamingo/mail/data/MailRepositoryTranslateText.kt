/*
 * Passes plain text and the from and to values to othersApi.translateText with a fixed true fourth
 * argument, and returns the response unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.TranslateResponse

suspend fun MailRepository.translateText(
    content: String,
    from: String, to: String,
): IApiResponse<TranslateResponse> {
    return MailHttpClient.othersApi.translateText(content, from, to, true)
}
