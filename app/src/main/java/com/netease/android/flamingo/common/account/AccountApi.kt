/*
 * Declares the Retrofit calls that the app makes to the account server. They cover image and SMS
 * verification codes, pre-login and entry checks, password, token, code and switch logins, forced
 * password change with its rule lookup, session renewal and phone binding. Retrofit builds the
 * implementation, and each Kotlin parameter becomes a query string, a form field or a header
 * according to its annotation. Default arguments fill in device identity from DeviceInfo and fixed
 * values such as output=json. Most calls return AccountApiResponse, but the binding calls use
 * SecondSignInApiResponse, sendMobileCode and sendCode return SendVerifyCodeModel directly, and
 * the image code comes back as a raw streamed body. The interface holds no state and enforces no
 * order between calls, so any sid, token or code a call needs must be passed in by the caller.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.util.DeviceInfo
import com.netease.android.flamingo.common.account.model.BindInfo
import com.netease.android.flamingo.common.account.model.EntryDoorModel
import com.netease.android.flamingo.common.account.model.ForcePwdVerifyRule
import com.netease.android.flamingo.common.account.model.Osid
import com.netease.android.flamingo.common.account.model.PhoneAreaCode
import com.netease.android.flamingo.common.account.model.PreLoginModel
import com.netease.android.flamingo.common.account.model.data.MobileLoginUserInfo
import com.netease.android.flamingo.common.account.model.data.MobileLoginVerifyCodeResponse
import com.netease.android.flamingo.common.account.model.data.RefreshToken
import com.netease.android.flamingo.common.account.model.data.RenewModel
import com.netease.android.flamingo.common.account.model.data.SendVerifyCodeModel
import com.netease.android.flamingo.common.account.model.data.UserInfo

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Kotlin evaluates default arguments on every call, so DeviceInfo.deviceName and
 * DeviceInfo.deviceId are read at request time, not when the interface is created. In login,
 * support_verify_code is derived from the verifyCode argument: passing null sends 0, and passing
 * "1234" sends 1. In preLogin the defaulted code parameter sits before p, mobile and type, which
 * have no defaults, so a caller must use named arguments to leave code out. getVerifyCode is
 * overloaded and the two are told apart by their parameters. The three-argument version is a
 * streamed GET of the image code. The two-argument version is a form POST to sendBindCode.
 */
interface AccountApi {

    /**
     * 获取图片验证码
     *
     * @param domain 当前用户企业域名
     * @return Response<ResponseBody> 图片验证码ResponseBody
     */
    @GET("getVerifyCode")
    @Streaming
    suspend fun getVerifyCode(
        @Query("sid") sid: String?, @Query("uid") uid: String?,
        @Query("domain") domain: String?
    ): Response<ResponseBody>

    /**
     * 前置登录
     */
    @GET("preLogin")
    suspend fun preLogin(
        @Query("uid") accountName: String?,
        @Query("domain") domain: String?, @Query("code") code: String? = null,
        @Query("p") p: String?,
        @Query("mobile") mobile: String?, @Query("type") type: Int
    ): AccountApiResponse<PreLoginModel>

    /**
     * 进门登录
     */
    @GET("entry")
    suspend fun entryDoor(
        @Query("uid") email: String?, @Query("domain") domain: String?,
        @Query("sid") sid: String?, @Query("origin") originAccount: String?,
        @Query("p") p: String?,
        @Query("secCert") secCert: Boolean = true, @Query("secName") secName: String? = DeviceInfo.deviceName,
        @Query("secMdc") secMdc: String? = DeviceInfo.deviceId, @Query("secOsType") secOsType: String? = "3",
        @Query("hl") hl: String? = "zh_CN", @Query("output") output: String? = "json",
        @Query("cert") cert: Int = 1,
        @Query("all_secure") all_secure: Int = 1
    ): AccountApiResponse<EntryDoorModel>

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("domainEntLogin")
    suspend fun login(
        @Query("sid") sid: String?, @Field("domain") domain: String?,
        @Field("account_name") accountName: String?, @Field("accname") accName: String?,
        @Field("password") password: String?, @Field("pubid") pubid: String?,
        @Field("verify_code") verifyCode: String?, @Field("accessToken") accessToken: String?,
        @Field("timestamp") timestamp: Long?, @Field("signature") signature: String?,
        @Field("secCertTime") secCertTime: Long?, @Field("secCertSn") secCertSn: String?,
        @Field("secCertSign") secCertSign: String?, @Field("p") p: String?,
        @Field("passtype") passType: Int = 3, @Field("secCert") secCert: Boolean = true,
        @Field("secName") secName: String? = DeviceInfo.deviceName, @Field("secMdc") secMdc: String? = DeviceInfo.deviceId,
        @Field("secOsType") secOsType: String? = "3", @Field("output") output: String? = "json",
        @Field("support_verify_code") supportVerifyCode: Int = if (verifyCode == null) 0 else 1,
        @Field("all_secure") all_secure: Int = 1, @Field("language") language: Int = 0
    ): AccountApiResponse<UserInfo>


    /**
     * csplToken登录
     */
    @GET("csplLogin")
    suspend fun csplLogin(
        @Query("domain") domain: String?, @Query("account_name") accountName: String?,
        @Query("secCertTime") secCertTime: Long?,
        @Query("secCertSn") secCertSn: String?,
        @Query("secCertSign") secCertSign: String?, @Query("csplToken") csplToken: String?,
        @Query("p") p: String?,
        @Query("passtype") passType: Int = 3, @Query("secCert") secCert: Boolean = true,
        @Query("secName") secName: String? = DeviceInfo.deviceName,
        @Query("secMdc") secMdc: String? = DeviceInfo.deviceId,
        @Query("secOsType") secOsType: String? = "3",
        @Query("output") output: String? = "json",
        @Query("support_verify_code") supportVerifyCode: Int = 1,
        @Query("all_secure") all_secure: Int = 1,
        @Query("hl") hl: String? = "zh_CN"
    ): AccountApiResponse<UserInfo>

    /**
     * 修改密码
     */
    @POST("changePwd/force")
    @FormUrlEncoded
    suspend fun changePassword(
        @Field("pass") pwd: String?, @Field("sign") sign: String?,
        @Query("p") p: String? = "sirius", @Query("domain") domain: String?,
        @Query("output") output: String? = "json"
    ): AccountApiResponse<UserInfo>


    /**
     * 获取强制校验规则
     */
    @GET("pwdRule/force")
    suspend fun getForceChangePwdCheckRule(
        @Query("domain") domain: String?,
        @Query("p") p: String? = "sirius",
        @Query("output") output: String? = "json"
    ): AccountApiResponse<ForcePwdVerifyRule>

    //region sirius
    /**
     * 手机号激活登录
     */
    @FormUrlEncoded
    @POST("mobile/activeLogin")
    suspend fun activeMobileLogin(
        @Field("p") p: String? = "sirius", @Field("domain") domain: String?,
        @Field("account_name") account_name: String?, @Field("password") password: String?,
        @Field("passtype") passtype: String? = "3", @Field("hl") hl: String? = "zh_CN",
        @Field("output") output: String? = "json", @Field("support_verify_code") support_verify_code: Int = 1,
        @Field("deviceid") deviceid: String? = DeviceInfo.deviceId, @Field("verify_code") verify_code: String?,
        @Field("reg_code") reg_code: String?,
        @Field("reg_mobile") reg_mobile: String?, @Field("unq_code") unq_code: String?, @Field("pubid") pubid: String?
    ): AccountApiResponse<MobileLoginUserInfo>

    /**
     * 获取手机验证码
     */
    @GET("sendMobileCode")
    suspend fun sendMobileCode(
        @Query("domain") domain: String?,
        @Query("account_name") accName: String?,
        @Query("sid") sid: String?,
        @Query("p") p: String?,
        @Query("output") output: String? = "json",
        @Query("mobile") mobile: String?,
        @Query("type") type: Int = 0
    ): SendVerifyCodeModel

    /**
     * 发送验证码
     */
    @GET("customization/sendCode")
    suspend fun sendCode(
        @Query("account_name") accountName: String?,
        @Query("domain") domain: String?,
        @Query("p") p: String?,
        @Query("output") output: String? = "json"
    ): SendVerifyCodeModel

    // 验证码登录
    @FormUrlEncoded
    @POST("customizationVerifyCodeLogin")
    suspend fun customizationVerifyCodeLogin(
        @Field("domain") domain: String?,
        @Field("account_name") accountName: String?,
        @Field("code") code: String?,
        @Field("secCertSn") secCertSn: String?,
        @Field("p") p: String?,
        @Field("secName") secName: String? = DeviceInfo.deviceName,
        @Field("secOsType") secOsType: String? = "3",
        @Field("secBelongScope") secBelongScope: String? = "1",
        @Field("secMdc") secMdc: String? = DeviceInfo.deviceId,
        @Field("sec") sec: Boolean = true,
        @Field("output") output: String? = "json"
    ): AccountApiResponse<UserInfo>

    /**
     * 移动登录获取手机区号
     */
    @GET("mobile/getCtCodes")
    suspend fun getMobileArea(@Query("domain") domain: String?): AccountApiResponse<List<PhoneAreaCode>>

    /**
     * 移动登录获取Token
     */
    @POST("mobile/getLoginToken")
    suspend fun getMobileLoginToken(
        @Query("domain") domain: String?, @Query("account_name") account_name: String?,
        @Query("type") type: String? = "1", @Query("p") p: String? = "sirius",
        @Query("output") output: String? = "json"
    ): AccountApiResponse<MobileLoginUserInfo>

    /**
     * 验证码校验
     */
    @FormUrlEncoded
    @POST("mobile/verifyCode")
    suspend fun verifyMobileCode(@Field("code") code: String?, @Query("p") p: String? = "sirius"): AccountApiResponse<MobileLoginVerifyCodeResponse>

    /**
     * 开通2fa
     */
    @POST("adminOpen2faLogin")
    suspend fun open2fa(
        @Query("domain") domain: String?, @Query("account_name") accName: String?,
        @Query("p") p: String?,
        @Query("output") output: String? = "json", @Header("Referer") referer: String? = "https://qiye.example/"
    ): AccountApiResponse<UserInfo>

    @FormUrlEncoded
    @POST("mobileLogin")
    suspend fun mobileLogin(
        @Field("pass_2fa") pass_2fa: Int, @Field("domain") domain: String?,
        @Field("account_name") account_name: String?, @Field("code") code: String?,
        @Query("sid") sid: String?, @Field("output") output: String? = "json",
        @Field("p") p: String?
    ): AccountApiResponse<UserInfo>

    /**
     * 切换登录
     */
    @FormUrlEncoded
    @POST("switchLogin")
    suspend fun sharedSwitchLogin(
        @Header("Cookie") cookie: String?, @Field("domain") domain: String?,
        @Field("account_name") accountName: String?, @Field("p") p: String?,
        @Field("secure") secure: Int = 1, @Query("hl") hl: String? = "zh_CN",
        @Field("all_secure") all_secure: Int = 1, @Field("output") output: String? = "json"
    ): AccountApiResponse<UserInfo>

    /**
     * 移动登录（token）
     */
    @GET("mobile/tokenLogin")
    suspend fun mobileTokenLogin(
        @Query("p") p: String? = "sirius", @Query("domain") domain: String?,
        @Query("account_name") account_name: String?, @Query("token") token: String?,
        @Query("secure") secure: Int = 1, @Query("all_secure") all_secure: Int = 1,
        @Query("output") output: String? = "json"
    ): AccountApiResponse<UserInfo>

    /**
     * 刷新token
     */
    @POST("mobile/refreshToken")
    suspend fun refreshToken(
        @Query("domain") domain: String?,
        @Query("account_name") account_name: String?,
        @Query("token") refreshToken: String?,
        @Query("p") p: String? = "sirius"
    ): AccountApiResponse<RefreshToken>

    /**
     * refreshToken登录
     */
    @POST("mobile/refreshLogin")
    suspend fun refreshTokenLogin(
        @Query("domain") domain: String?,
        @Query("account_name") account_name: String?,
        @Query("token") refreshToken: String?,
        @Query("p") p: String? = "sirius",
        @Query("output") output: String? = "json"
    ): AccountApiResponse<UserInfo>

    /**
     * Every parameter has a default, so pushQsid() can be called with no arguments. It then sends
     * only p=sirius and output=json as query parameters, with no domain, account, sid or token of
     * its own. The result is read as an Osid inside AccountApiResponse.
     */
    @POST("pushQsid")
    suspend fun pushQsid(@Query("p") p: String? = "sirius", @Query("output") output: String? = "json"): AccountApiResponse<Osid>

    /**
     * Only domain is sent. The Boolean result is wrapped in SecondSignInApiResponse, so it is
     * parsed differently from the login calls above.
     */
    @POST("bindMobile")
    suspend fun bindMobileAuth(@Query("domain") domain: String?): SecondSignInApiResponse<Boolean>

    /**
     * Adds the phone binding using the code sent by the sendBindCode overload of getVerifyCode.
     * The method name differs from the path addBindInfo. domain is a query parameter, while mobile
     * and code are form fields. Result and errors arrive in the SecondSignInApiResponse envelope,
     * not AccountApiResponse.
     */
    @FormUrlEncoded
    @POST("addBindInfo")
    suspend fun bindPhone(@Field("mobile") phoneNumber: String?, @Field("code") code: String?, @Query("domain") domain: String?): SecondSignInApiResponse<Boolean>

    /**
     * Reads the current binding for the domain as BindInfo inside a SecondSignInApiResponse. It
     * sends no account or token parameters of its own.
     */
    @GET("getBindInfo")
    suspend fun getBindInfo(@Query("domain") domain: String?): SecondSignInApiResponse<BindInfo>

    /**
     * path = /sendBindCode
     * 发送绑定验证码
     */
    @FormUrlEncoded
    @POST("sendBindCode")
    suspend fun getVerifyCode(@Field("mobile") phoneNumberWithCtCode: String?, @Query("domain") domain: String?): SecondSignInApiResponse<Boolean>

    /**
     * 登录重续
     */
    @FormUrlEncoded
    @POST("renew")
    suspend fun renew(
        @Field("uid") uid: String?,
        @Field("accessToken") accessToken: String?,
        @Field("timestamp") timestamp: Long,
        @Field("signature") signature: String?,
        @Field("sid") sid: String?, @Query("p") p: String? = "sirius"
    ): AccountApiResponse<RenewModel>
    //endregion
}
