/*
 * Retrofit calls for sharing mail. One posts a parameter map as the request body to get a WeChat
 * share link. The other fetches a shared mail's details by its mid query value.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.mail.data.model.QueryShareUrlResponse
import com.netease.android.flamingo.mail.data.model.WxSharedMailDetail

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ShareApi {

    @POST("api/pub/mail-share/wechat")
    suspend fun getShareToWeixinUrl(@Body requestPara: Map<String, String>): ApiResponse<QueryShareUrlResponse>

    @GET("api/pub/mail-share/email/info")
    suspend fun getMailDetail(@Query("emailMid") mid: String): ApiResponse<WxSharedMailDetail>

}
