/*
 * Declares a Retrofit service for taking back sent mail: one call restores a draft from an edit
 * model and returns the raw body, the other cancels delivery using a loose JSON map.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.CancelMessageResponse
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

interface ICancelMessage {

    @POST("/js6/s?func=mbox:restoreDraft")
    @Streaming
    suspend fun restoreDraft(@Body editPostModel: EditPostModel): Response<ResponseBody>


    @POST("/js6/s?func=mbox:cancelDeliver")
    suspend fun cancelMessage(@Body request: HashMap<String, JsonElement?>): MailApiResponse<CancelMessageResponse>
}
