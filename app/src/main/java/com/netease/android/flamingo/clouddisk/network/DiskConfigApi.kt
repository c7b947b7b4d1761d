/*
 * Declares a suspend Retrofit call that posts a JSON body to the notify-mail endpoint and returns
 * a Boolean.
 */
package com.netease.android.flamingo.clouddisk.network

import com.google.gson.JsonObject
import com.netease.android.core.http.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface DiskConfigApi {
    @POST("api/biz/notify/mail")
    suspend fun sendApplyVolumeMail(
        @Body json: JsonObject
    ): ApiResponse<Boolean>
}
