/*
 * Retrofit declarations for the admin upload, feedback and log endpoints; each is a suspend call
 * returning an ApiResponse. feedBack and pubFeedBack post the same body type to the same path.
 */
package com.netease.android.flamingo.feedback

import com.google.gson.JsonObject
import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.model.FeedBackBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LogUploadApi {

    /**
     * Asks the server for an upload token for the named file.
     */
    @GET("api/admin/upload/token")
    suspend fun getUploadToken(@Query("fileName") fileName: String): ApiResponse<LogUploadToken>

    @POST("api/admin/feedback")
    suspend fun feedBack(@Body body: FeedBackBody): ApiResponse<Any>

    @POST("api/admin/feedback")
    suspend fun pubFeedBack(@Body body: FeedBackBody): ApiResponse<Any>

    /**
     * Both query parameters have defaults, so a call with no arguments asks for the sirius Android
     * config.
     */
    @GET("api/admin/log/config")
    suspend fun logConfig(
        @Query("productId") productId: String = "sirius",
        @Query("platform") platform: String = "android"
    ): ApiResponse<JsonObject>

    @POST("api/admin/log/upload-info")
    suspend fun recall(@Body body: FeedBackBody): ApiResponse<Any>
}
