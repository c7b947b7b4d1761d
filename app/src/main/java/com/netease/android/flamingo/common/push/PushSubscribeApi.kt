/*
 * Declares the Retrofit endpoints that subscribe a uid to push delivery and cancel that
 * subscription. Both are form-encoded POSTs that return a Call of PushResponse, which the caller
 * must execute or enqueue. The session string is sent as the Cookie header. Defaults for Accept,
 * sources and target mean callers normally pass only the session and uid.
 */
package com.netease.android.flamingo.common.push

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * A null fids makes Retrofit leave that field out. A non-null list is sent as one repeated fids
 * field per element.
 */
interface PushSubscribeApi {

    /**
     * 订阅
     *
     * sources: "pushmail",
     * target: "newclient"
     */
    @FormUrlEncoded
    @POST("/qiyepush/open/subscribe")
    fun subscribePush(
        @Header("Cookie") session: String,
        @Field("uid") uid: String,
        @Field("fids") fids: List<String>?=null,
        @Header("Accept") accept: String = "application/json",
        @Field("sources") sources: String = "pushmail",
        @Field("target") target: String = "newclient"): Call<PushResponse>

    /**
     * 退订
     */
    @FormUrlEncoded
    @POST("/qiyepush/open/unsubscribe")
    fun unsubscribePush(
        @Header("Cookie") session: String,
        @Field("uid") uid: String,
        @Header("Accept") accept: String = "application/json",
        @Field("sources") sources: String = "pushmail",
        @Field("target") target: String = "newclient"): Call<PushResponse>

}
