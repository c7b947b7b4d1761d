/*
 * Declares the Retrofit service for the /commonweb endpoints, where every method is a suspend call
 * whose result arrives wrapped in CommonWebApiResponse with the endpoint's own payload type.
 * Binding and unbinding a mobile number each take two calls: one requests a verification code for
 * the number and the other submits that code. Login devices are listed using a page size and a
 * last-login-time value, and removed by device id. The other calls fetch the mail signature,
 * shared accounts, organisation members, watermark data and accounts bound to a mobile number, or
 * trigger the welcome mail. The interface holds no state, and callers pass the domain, product and
 * session values.
 */
package com.netease.android.flamingo.common.commweb

import com.netease.android.core.base.ui.watermark.MarkInfoResponse
import com.netease.android.core.http.DataWrapper
import com.netease.android.flamingo.common.account.db.AccountRelation
import com.netease.android.flamingo.common.commweb.data.BindInfoResponse
import com.netease.android.flamingo.common.commweb.data.BindResponse
import com.netease.android.flamingo.common.commweb.data.BindVerifyMessage
import com.netease.android.flamingo.common.commweb.data.MailGroup
import com.netease.android.flamingo.common.commweb.data.MobileRelationAccountResponse
import com.netease.android.flamingo.common.commweb.data.SignaturesModel

import kotlin.Unit

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface HMailCommonWebApi {

    /**
     * 绑定接口
     * @param code 验证码
     * @param product 产品名, 默认参数 sirius
     */
    @POST("/commonweb/mobile/addBindInfo")
    suspend fun addBindInfo(
        @Header("Qiye-Header") header: String = "sirius",
        @Query("code") code: String,
        @Query("product") product: String = "sirius"
    ): CommonWebApiResponse<BindResponse>

    /**
     * 解绑接口
     * @param code 验证码
     * @param product 产品名, 默认参数 sirius
     */
    @POST("/commonweb/mobile/cancelMobile")
    suspend fun cancelBindInfo(
        @Header("Qiye-Header") header: String = "sirius",
        @Query("code") code: String,
        @Query("product") product: String = "sirius"
    ): CommonWebApiResponse<BindResponse>

    /**
     * 验证码接口
     * @param [mobile] 手机号
     * @param [product] 产品名 默认sirius
     */
    @POST("/commonweb/mobile/getCode")
    suspend fun getBindVerifyCode(
        @Header("Qiye-Header") header: String = "sirius",
        @Query("mobile") mobile: String,
        @Query("product") product: String = "sirius"
    ): CommonWebApiResponse<BindVerifyMessage>

    /**
     * 解绑验证码接口
     * @param [mobile] 手机号
     * @param [product] 产品名 默认sirius
     */
    @POST("/commonweb/mobile/getCancelCode")
    suspend fun getUnBindVerifyCode(
        @Header("Qiye-Header") header: String = "sirius",
        @Query("mobile") mobile: String,
        @Query("product") product: String = "sirius"
    ): CommonWebApiResponse<BindVerifyMessage>

    /**
     * 获取绑定信息
     * @param product 产品名 默认sirius
     */
    @POST("/commonweb/mobile/getBindInfo")
    suspend fun getBindInfo(
        @Header("Qiye-Header") header: String = "sirius",
        @Query("product") product: String = "sirius"
    ): CommonWebApiResponse<BindInfoResponse>

    /**
     * 获取登录设备接口
     */
    @GET("/commonweb/logindevice/list")
    suspend fun listLoginDevice(
        @Query("deviceId") deviceId: String,
        @Query("product") product: String,
        @Query("lastLoginTime") lastLoginTime: String,
        @Query("pageSize") pageSize: Int,
        @Query("domain") domain: String
    ): CommonWebApiResponse<LoginDevicesModel>

    /**
     * 删除登录设备接口
     */
    @POST("/commonweb/logindevice/del")
    @FormUrlEncoded
    suspend fun deleteLoginDevice(
        @Field("product") product: String,
        @Field("deviceId") deviceId: String,
        @Query("domain") domain: String
    ): CommonWebApiResponse<DeleteDevicesModel>

    /**
     * 获取邮件签名
     */
    @POST("/commonweb/account/getLetterAngle")
    suspend fun getCompanySign(): CommonWebApiResponse<SignaturesModel>

    /**
     * Fetches the AccountRelation for a domain with a GET. It declares no Qiye-Header parameter,
     * so this method adds no such header itself.
     */
    @GET("/commonweb/account/getAccountRelation")
    suspend fun getSharedAccount(
        @Query("domain") domain: String
    ): CommonWebApiResponse<AccountRelation>

    /**
     * 获取组织架构
     * @param accountName 用户名
     * @param domain 域名
     */
    @GET("/commonweb/maillist/getMaillistMember")
    suspend fun getMailListMember(
        @Header("Qiye-Header") header: String = "qiye",
        @Query("account_name") accountName: String,
        @Query("domain") domain: String
    ): CommonWebApiResponse<DataWrapper<MailGroup>>

    /**
     * 水印信息
     */
    @FormUrlEncoded
    @POST("/commonweb/account/getMarkInfo")
    suspend fun getMarkInfo(@Field("sid") sid: String): CommonWebApiResponse<MarkInfoResponse>

    /**
     * 根据手机号查询绑定用户登录名列表
     */
    @POST("/commonweb/account/getBindAccountList")
    suspend fun getMobileBindList(@Query("mobile") mobile: String): CommonWebApiResponse<MobileRelationAccountResponse>

    /**
     * 发送欢迎邮件
     * @param domain 域名
     */
    @POST("/commonweb/alert/sendSiriusWelcomeMail")
    suspend fun sendSiriusWelcomeMail(
        @Query("domain") domain: String
    ): CommonWebApiResponse<Unit>
}
