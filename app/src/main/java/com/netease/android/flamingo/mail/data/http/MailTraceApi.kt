/*
 * Retrofit call that fetches mail trace data. The data is wrapped in the string-coded
 * MailTrackApiResponse.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MailTraceModel

import retrofit2.http.GET

interface MailTraceApi {
    @GET("/mailapi/biz/client/track/info")
    suspend fun fetchMailTrace(): MailTrackApiResponse<MailTraceModel>
}
