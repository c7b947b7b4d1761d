/*
 * Passes HTML content and the from and to values to othersApi.translateHtml and returns that
 * response unchanged, without Resource wrapping.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.TranslateResponse

suspend fun MailRepository.translateHtml(
    content: String,
    from: String, to: String,
): IApiResponse<TranslateResponse> {
    return MailHttpClient.othersApi.translateHtml(content, from, to)
}
