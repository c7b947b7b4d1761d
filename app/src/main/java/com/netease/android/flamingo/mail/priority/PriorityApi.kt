/*
 * Retrofit declarations of the priority endpoints; each one suspends and returns its body wrapped
 * in ApiResponse.
 */
package com.netease.android.flamingo.mail.priority

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.export.mail.PriorityInfo
import com.netease.android.flamingo.common.export.mail.PriorityResponse
import com.netease.android.flamingo.common.export.mail.PrioritySetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PriorityApi {
    /**
     * Lists the entries for one priority type, which is passed as a query parameter.
     */
    @GET("api/biz/person/smartGetPriorities")
    suspend fun getPriorities(
        @Query("priorityType") priorityType: String
    ): ApiResponse<PriorityResponse>

    @GET("api/biz/person/smartGetPriority")
    suspend fun getPriority(
        @Query("email") email: String
    ): ApiResponse<PriorityInfo>

    /**
     * Sends both values as query parameters even though this is a POST; emails is a single
     * comma-joined string, which PriorityRepository builds.
     */
    @POST("api/biz/person/smartSetPriorities")
    suspend fun setPriorities(
        @Query("priority") priority: String,
        @Query("email") emails: String
    ): ApiResponse<PrioritySetResponse>
}
