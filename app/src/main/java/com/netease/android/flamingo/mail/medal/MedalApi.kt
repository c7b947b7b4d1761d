/*
 * Declares the Retrofit endpoints for medals, awarded-medal statistics, pendants and praise
 * letters. Paths are relative to the client's base URL, and every call is a suspend function.
 */
package com.netease.android.flamingo.mail.medal

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.export.mail.MedalAwardedResponse
import com.netease.android.flamingo.common.export.mail.MedalAwardedStatesResponse
import com.netease.android.flamingo.mail.data.http.MailApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MedalApi {
    @GET("medals")
    suspend fun getMedalList(): ApiResponse<MedalResponse>

    @GET("person/medal/stats")
    suspend fun getAwardedMedalStatsList(@Query("accountId") accountId: String): ApiResponse<MedalAwardedStatesResponse>

    @GET("person/medals")
    suspend fun getAwardedMedalList(@Query("accountId") accountId: String): ApiResponse<MedalAwardedResponse>

    /**
     * The pendant calls take a raw JsonObject body, so callers assemble the field names
     * themselves.
     */
    @POST("person/pendant/set")
    suspend fun setPendant(@Body body: JsonObject): ApiResponse<PendantResponse>

    @POST("person/pendant/cancel")
    suspend fun cancelPendant(@Body body: JsonObject): ApiResponse<String>

    @GET("person/praise")
    suspend fun fetchPraiseDetails(@Query("praiseId") praiseId: Long): ApiResponse<MedalDetails>

    /**
     * Uses the same path as fetchPraiseDetails but with POST. It posts the composed mail together
     * with the praise letter and answers in MailApiResponse rather than ApiResponse.
     */
    @POST("person/praise")
    suspend fun sendMessageWithPraise(@Body body: CommendModelPostBody): MailApiResponse<JsonElement>
}
