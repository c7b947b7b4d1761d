/*
 * Declares the Retrofit suspend endpoints for business-opportunity records, the mail exchanged
 * with a company, the first-time company setup list, and labels with their colours. Each relative
 * path resolves against the host the API is built with, and each reply comes wrapped in
 * BaseClientResponse, so callers check isSuccess before reading data. Detail and edit calls pass
 * ClientDetailBean as a JSON body, mail paging passes ExchangeMailRequest, and the remaining
 * writes send form fields.
 */
package com.netease.android.flamingo.client.network

import com.google.gson.JsonObject
import com.netease.android.flamingo.client.model.ClientHomeListModel
import com.netease.android.flamingo.client.model.ClientInitAllowModel
import com.netease.android.flamingo.client.model.ClientInitModel
import com.netease.android.flamingo.client.model.ClientLabelModel
import com.netease.android.flamingo.client.model.LabelColorModel
import com.netease.android.flamingo.client.network.bean.ClientDetailBean
import com.netease.android.flamingo.client.network.bean.ExchangeMailRequest
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ClientApi {
    /**
     * 首页商机
     */
    @GET("api/biz/exchange/recent_contact")
    suspend fun getClientList(): BaseClientResponse<ClientHomeListModel>

    /**
     * 邮件
     */
    @POST("api/biz/exchange/email_list")
    suspend fun exchangeMailList(@Body request: ExchangeMailRequest): BaseClientResponse<JsonObject>

    /**
     * 商机详情
     */
    @GET("api/biz/business/company_detail")
    suspend fun getClientDetail(@Query("company_id") company_id: String): BaseClientResponse<ClientDetailBean>

    /**
     * 删除商机
     */
    @FormUrlEncoded
    @POST("api/biz/business/delete_company")
    suspend fun deleteClientDetail(@Field("company_id_list") company_id_list: String): BaseClientResponse<Boolean>

    /**
     * 创建商机
     */
    @POST("api/biz/business/add_company")
    suspend fun createClient(@Body model: ClientDetailBean): BaseClientResponse<ClientDetailBean>

    /**
     * 编辑商机
     */
    @POST("api/biz/business/edit_company")
    suspend fun editClient(@Body model: ClientDetailBean): BaseClientResponse<ClientDetailBean>

    /**
     * 获取初始化商机配置
     */
    @GET("api/biz/business/init_allow")
    suspend fun initAllow(): BaseClientResponse<ClientInitAllowModel>

    /**
     * 获取初始化商机列表
     */
    @GET("api/biz/business/init_list")
    suspend fun getInitClientList(): BaseClientResponse<List<ClientInitModel>>

    /**
     * 保存到服务器
     */
    @FormUrlEncoded
    @POST("api/biz/business/init_save")
    suspend fun saveInitClientList(@Field("company_id_list") company_id_list: List<String?>): BaseClientResponse<Boolean>

    /**
     * 获取标签列表
     */
    @GET("api/biz/label/list")
    suspend fun getLabelList(): BaseClientResponse<List<ClientLabelModel>>

    /**
     * 获取标签颜色列表
     */
    @GET("api/biz/label/label_color_list")
    suspend fun getLabelColorList(): BaseClientResponse<List<LabelColorModel>>

    /**
     * 添加标签
     */
    @FormUrlEncoded
    @POST("api/biz/label/add_label")
    suspend fun addLabel(@Field("label_name") label_name: String?, @Field("label_color_id") label_color_id: String?): BaseClientResponse<ClientLabelModel>

    /**
     * 编辑标签
     */
    @FormUrlEncoded
    @POST("api/biz/label/eidt_label")
    suspend fun editLabel(
        @Field("label_color_id") label_color_id: String?,
        @Field("label_id") label_id: String?,
        @Field("label_name") label_name: String?
    ): BaseClientResponse<ClientLabelModel>

    /**
     * 删除标签
     */
    @POST("api/biz/label/delete_label")
    @FormUrlEncoded
    suspend fun deleteLabel(@Field("label_id_list") label_id_list: List<String>): BaseClientResponse<Boolean>

}
