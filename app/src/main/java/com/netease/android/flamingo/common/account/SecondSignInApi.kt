/*
 * Declares Retrofit suspend endpoints for binding a phone by SMS: list area codes, request a code,
 * bind with it, read the binding, and call bindMobileAuth. Every reply arrives wrapped in
 * SecondSignInApiResponse.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.account.model.BindInfo
import com.netease.android.flamingo.common.account.model.CtCode

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SecondSignInApi {

    /**
     * Sends Qiye-Header as true unless the caller passes another value.
     */
    @GET("/mailapp/qiyeurs/resetpass/getCtCodes")
    suspend fun getMobileArea(@Header("Qiye-Header") value: Boolean = true): SecondSignInApiResponse<List<CtCode>>

    /**
     * FormUrlEncoded is required for the Field parameters, which travel as a form body.
     */
    @FormUrlEncoded
    @POST("/mailapp/qiyeurs/sms/getCode")
    suspend fun getVerifyCode(@Field("mobile") phoneNumberWithCtCode: String): SecondSignInApiResponse<Boolean>

    @FormUrlEncoded
    @POST("/mailapp/qiyeurs/sms/addBindInfo")
    suspend fun bindPhone(
        @Field("mobile") phoneNumber: String,
        @Field("code") code: String
    ): SecondSignInApiResponse<Boolean>

    @GET("/mailapp/qiyeurs/sms/getBindInfo")
    suspend fun getBindInfo(): SecondSignInApiResponse<BindInfo>

    /**
     * Sent as a POST that carries no fields or parameters.
     */
    @POST("/mailapp/qiyeurs/sms/bindMobileAuth")
    suspend fun bindMobileAuth(): SecondSignInApiResponse<Boolean>
}
