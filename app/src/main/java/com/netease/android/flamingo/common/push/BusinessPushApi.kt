/*
 * Retrofit definitions for subscribing and unsubscribing a mailbox to push delivery. The session
 * goes in a Cookie header and the other values as form fields; accept, sources and target default
 * to fixed values.
 */
package com.netease.android.flamingo.common.push

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface BusinessPushApi {

    /**
     * 订阅推送流
     * @param session: 请求头Cookie的值
     * @param uid: 当前要订阅的email
     * @param fids: 需要订阅的邮箱文件夹id列表，以英文逗号分割
     */
    @POST("/qiyepush/open/subscribe")
    @FormUrlEncoded
    fun subscribePush(
        @Header("Cookie") session: String,
        @Field("uid") uid: String,
        @Field("fids") fids: String? = null,
        @Header("Accept") accept: String = "application/json",
        @Field("sources") sources: String = "pushmail",
        @Field("target") target: String = "newclient",
    ): Call<PushResponse>

    /**
     * Mirrors subscribePush but sends no fids, so the call carries no folder list.
     */
    @POST("/qiyepush/open/unsubscribe")
    @FormUrlEncoded
    fun unsubscribePush(
        @Header("Cookie") session: String,
        @Field("uid") uid: String,
        @Header("Accept") accept: String = "application/json",
        @Field("sources") sources: String = "pushmail",
        @Field("target") target: String = "newclient",
    ): Call<PushResponse>
}
