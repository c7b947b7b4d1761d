/*
 * Retrofit calls for the account-wide mailbox settings; ConfigManager builds this API on the
 * mail-plus host and hands it to ConfigRepository. Every call suspends and returns an ApiResponse.
 */
package com.netease.android.flamingo.common.config

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.config.model.AlertType
import com.netease.android.flamingo.common.config.model.DefaultCcBcc
import com.netease.android.flamingo.common.config.model.MailBoxSetting
import com.netease.android.flamingo.common.config.model.MailSetting
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Mail-box wide settings of the account: default CC/BCC, mail settings and the stranger-mail alert.
 */
interface StrangerMailApi {

    @GET("api/biz/mail/setting/defaultCcBcc/get")
    suspend fun fetchDefaultCcBcc(): ApiResponse<DefaultCcBcc>

    @POST("api/biz/mail/setting/defaultCcBcc/set")
    suspend fun setDefaultCcBcc(@Body body: DefaultCcBcc): ApiResponse<Boolean>

    @GET("api/biz/mail/setting/get")
    suspend fun fetchMailSetting(): ApiResponse<MailSetting>

    @POST("api/biz/mail/setting/set")
    suspend fun setMailSetting(@Body body: MailSetting): ApiResponse<Any>

    /**
     * type defaults to AlertType.MAIL_FROM_STRANGER, so a call with no argument reads the
     * stranger-mail alert.
     */
    @GET("api/biz/mail/alert/setting/get")
    suspend fun fetchStrangerMailSetting(
        @Query("type") type: Int = AlertType.MAIL_FROM_STRANGER.type
    ): ApiResponse<MailBoxSetting>

    /**
     * Both values are sent as query parameters, not a body; because type has a default and comes
     * first, a call passing only status must name it.
     */
    @POST("api/biz/mail/alert/setting/update")
    suspend fun updateStrangerMailSwitchStatus(
        @Query("type") type: Int = AlertType.MAIL_FROM_STRANGER.type,
        @Query("status") status: Int
    ): ApiResponse<Any>
}
