/*
 * Declares Retrofit suspend calls for message emoticons that use relative api/biz paths and the
 * ApiResponse wrapper rather than MAIL_PATH and MailApiResponse. Listing sends a JSON body,
 * marking sends form fields and lookup sends query parameters.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmoticonInfoResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmotionMarkResponse
import com.netease.android.flamingo.mail.data.model.post.emoticon.EmotionRequestBody
import com.netease.android.flamingo.mail.data.model.post.emoticon.MsgListEmotionResponse
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IMailEmoticon {
    @POST("api/biz/emoticon/list")
    suspend fun listMessageEmoticon(@Body listMailPostBean: EmotionRequestBody): ApiResponse<MsgListEmotionResponse>

    @FormUrlEncoded
    @POST("api/biz/emoticon/create")
    suspend fun markEmoticon(@FieldMap markRequest: HashMap<String, String>): ApiResponse<EmotionMarkResponse>

    @GET("api/biz/emoticon/info")
    suspend fun emoticonInfo(@QueryMap requestMap: HashMap<String, String>): ApiResponse<EmoticonInfoResponse>
}
