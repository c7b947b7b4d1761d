/*
 * Declares Retrofit suspend calls that POST to HMailApi.MAIL_PATH, where the func query value
 * picks the server operation: one sends a JSON map and gets a typed MailApiResponse, the other
 * restores a draft.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.mail.data.model.CancelMessageResponse
import com.netease.android.flamingo.mail.data.model.post.EditPostModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Streaming

interface HMailICancelMessage {

    @POST("${HMailApi.MAIL_PATH}?func=mbox:cancelDeliver")
    suspend fun cancelMessage(@Body request:HashMap<String,JsonElement>): MailApiResponse<CancelMessageResponse>

    @Streaming
    @POST("${HMailApi.MAIL_PATH}?func=mbox:restoreDraft")
    suspend fun restoreDraft(@Body editPostModel: EditPostModel): Response<ResponseBody>

}
