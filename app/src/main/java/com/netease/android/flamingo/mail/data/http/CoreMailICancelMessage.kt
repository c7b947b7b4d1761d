/*
 * Declares the single Retrofit call that cancels a pending delivery. Its leading-slash path
 * resolves from the host root, ignoring any path in the base URL.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.CancelMessageResponse

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST

interface CoreMailICancelMessage {

    /**
     * 发送取消投递请求
     */
    @POST("/mail/api/cmail/deliver/cancel")
    suspend fun cancelMessage(
        @Body request: HashMap<String, JsonElement>
    ): MailApiResponse<CancelMessageResponse>
}
