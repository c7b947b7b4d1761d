/*
 * Declares the Retrofit endpoints for company signatures, login-device listing and removal, and
 * the welcome mail; every call suspends and returns a CommonWebApiResponse typed by its payload.
 */
package com.netease.android.flamingo.common.commweb

import com.netease.android.flamingo.common.commweb.data.SignaturesModel

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CoreMailCommonWebApi {

    /* 获取云邮箱获取符合的公司签名 */
    @POST("/auth/letterAngle")
    suspend fun getCompanySign(): CommonWebApiResponse<SignaturesModel>

    /**
     * Form-encoded, so product and deviceId go in the POST body while uid stays in the query
     * string.
     */
    @FormUrlEncoded
    @POST("/auth/removeDevice")
    suspend fun deleteLoginDevice(
        @Field("product")
         product: String,
         @Field("deviceId")
         deviceId: String,
        @Query("uid") uid : String
    ): CommonWebApiResponse<DeleteDevicesModel>

    /**
     * All five arguments go into the query string; lastLoginTime is passed as a String, not a
     * number.
     */
    @GET("/auth/devices")
    suspend fun listLoginDevice(
        @Query("deviceId")
        deviceId: String,
        @Query("product")
        product: String,
        @Query("lastLoginTime")
        lastLoginTime : String,
        @Query("pageSize")
        pageSize : Int,
        @Query("uid") uid: String
    ): CommonWebApiResponse<LoginDevicesModel>

    /**
     * A POST with no body: uid is sent only as a query parameter, and the payload type is Unit.
     */
    @POST("/auth/sendWelcomeMail")
    suspend fun sendSiriusWelcomeMail(
        @Query("uid") uid: String
    ): CommonWebApiResponse<Unit>
}
