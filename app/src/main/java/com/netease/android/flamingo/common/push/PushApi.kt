/*
 * Retrofit declarations for the push backend: send a push message, fetch the device fingerprint
 * that MPush.init needs, bind the device to an account, and read or write the mail and IM push
 * switches. All are suspend functions, so they must be called from a coroutine; some return
 * ApiResponse and others PushSwitchApiResponse, and callers unwrap each type differently.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.model.PushSwitchConfigRequest
import com.netease.android.flamingo.common.model.PushSwitchModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface PushApi {
    @POST("api/biz/msg/send/push")
    @FormUrlEncoded
    suspend fun sendPush(
            @Field("from_client_type") from_client_type: String?,
            @Field("conv_type") conv_type: String?,
            @Field("from") from: String?,
            @Field("to") to: String?,
            @Field("tid") tid: String?,
            @Field("body") body: String?): ApiResponse<String>

    @POST("api/biz/device/auth")
    suspend fun fetchFp(
        @Body fpPostModel: FpPostModel
    ): PushSwitchApiResponse<FpModel>

    /**
     * Same endpoint as uploadPushAccountInfo, but sends the given session string as the Cookie
     * header; uniqueId goes in the query string and the account data in the request body.
     */
    @POST("api/biz/device/bind/account")
    suspend fun uploadPushAccountInfoWithSession(
        @Header("Cookie") sessionId: String,
        @Query("uniqueId") uniqueId: String,
        @Body bindAccountInfoPack: BindAccountInfoPack
    ): ApiResponse<Any?>

    @POST("api/biz/device/bind/account")
    suspend fun uploadPushAccountInfo(@Query("uniqueId") uniqueId: String, @Body bindAccountInfoPack: BindAccountInfoPack): ApiResponse<Any?>

    @POST("api/biz/config/getPushConfig")
    suspend fun getPushSwitchConfig(): PushSwitchApiResponse<PushSwitchModel>


    /**
     * Form-encoded switch update with each switch as an Int field; the V2 variant below sends one
     * request object as the body instead.
     */
    @FormUrlEncoded
    @POST("api/biz/config/couPushConfig")
    suspend fun setPushSwitchConfig(@Field("yxAccId") yxAccId: String,
                                    @Field("mailPushSwitch") mailPushSwitch: Int,
                                    @Field("imPushSwitch") imPushSwitch: Int): PushSwitchApiResponse<Any>

    /**
     * 使用[model]作为完整参数
     */
    @POST("api/biz/config/v2/couPushConfig")
    suspend fun setPushSwitchConfigV2(@Body model: PushSwitchConfigRequest): PushSwitchApiResponse<Any>

}
