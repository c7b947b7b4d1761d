/*
 * Declares Retrofit suspend endpoints for account details, avatar upload and sender settings, each
 * returning an ApiResponse wrapper. The first two take the session as an explicit Cookie header,
 * with details also taking a sid query, while the sender updates send only a JSON body and declare
 * no cookie parameter.
 */
package com.netease.android.flamingo.common.account

import com.google.gson.JsonObject
import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.account.model.data.Avatar
import com.netease.android.flamingo.common.account.model.data.UserDetails

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UserApi {
    @GET("api/biz/enter/accountInfo")
    suspend fun getUserDetails(
        @Header("Cookie") cookie: String?,
        @Query("sid") sid: String?,
    ): ApiResponse<UserDetails>

    @POST("api/biz/icon/uploadIcon")
    suspend fun uploadImage(
        @Header("Cookie") cookie: String?,
        @Body body: RequestBody
    ): ApiResponse<Avatar>

    @POST("api/biz/enter/senderName")
    suspend fun updateSenderName(@Body senderName: JsonObject): ApiResponse<Any>

    @POST("api/biz/enter/defaultSender")
    suspend fun setDefaultSender(@Body senderAddr: JsonObject): ApiResponse<Any>

}
