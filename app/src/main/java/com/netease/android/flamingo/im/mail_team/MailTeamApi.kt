/*
 * Declares the Retrofit endpoints for sharing mails into teams and for creating, listing, reading
 * and cancelling those shares. Each method is a suspend call whose result is wrapped in
 * ApiResponse, so callers must run it from a coroutine and check the wrapper.
 */
package com.netease.android.flamingo.im.mail_team

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.im.mail_team.bean.MailByTeamResponse
import com.netease.android.flamingo.im.mail_team.bean.MailTeamCancelResponse
import com.netease.android.flamingo.im.mail_team.bean.MailTeamCreatePostBody
import com.netease.android.flamingo.im.mail_team.bean.MailTeamDeleteMailPostBody
import com.netease.android.flamingo.im.mail_team.bean.MailTeamListResponse
import com.netease.android.flamingo.im.mail_team.bean.ShareMailPostBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MailTeamApi {

    @POST("api/pub/e-share/create")
    suspend fun shareMailToTeams(@Body shareBody: ShareMailPostBody): ApiResponse<Any>

    /**
     * Lists the teams for one account and one mail, which the tid and mid query parameters
     * identify.
     */
    @GET("api/pub/e-share/e-teams")
    suspend fun getMailTeamList(
        @Query("yxAccId") yunxinId: String,
        @Query("emailTid") mailTid: String,
        @Query("emailMid") mailMid: String
    ): ApiResponse<MailTeamListResponse>

    @GET("api/pub/e-team/e-msgs")
    suspend fun getMailListByTeamId(
        @Query("teamId") teamId: String
    ): ApiResponse<MailByTeamResponse>

    /**
     * Returns the raw JSON object, so the caller parses the mail detail itself.
     */
    @GET("api/pub/e-team/e-msg")
    suspend fun getTeamMailDetail(
        @Query("emailMid") emailMid: String,
        @Query("teamId") teamId: String
    ): ApiResponse<JsonObject>

    @POST("api/pub/e-share/cancel")
    suspend fun cancelMailShare(@Body body: MailTeamDeleteMailPostBody): ApiResponse<MailTeamCancelResponse>

    /**
     * The reply is untyped JSON, and the caller reads whatever structure it needs.
     */
    @POST("api/pub/e-team/create")
    suspend fun createMailTeam(@Body any: MailTeamCreatePostBody): ApiResponse<JsonElement>

}
