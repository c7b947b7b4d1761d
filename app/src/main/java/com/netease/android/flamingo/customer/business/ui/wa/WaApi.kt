/*
 * Declares the contact endpoints as Retrofit suspend functions, so each call must run inside a
 * coroutine. Listing, sync history, full upload and deletion each return a response wrapper typed
 * for that call.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.flamingo.customer.business.model.WaContact

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Instances come from WaContactHttpClient.getRemoteApi, which binds them to HostProvider.waHost.
 */
interface WaApi {

    /**
     * 获取列表数据
     */
    @GET("api/biz/cellphone/contact/list")
    suspend fun listContacts(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): WaPageApiResponse<List<WaContact>>

    /**
     * 上次同步信息
     */
    @POST("api/biz/cellphone/contact/sync-history")
    suspend fun syncHistory(): WaApiResponse<LastSyncInfo>

    /**
     * 全量上传服务器
     */
    @POST("api/biz/cellphone/contact/sync")
    suspend fun syncAllContacts(
        @Body body: UploadContactPostMode
    ): WaApiResponse<Any>

    /**
     * 删除联系人
     */
    @POST("api/biz/cellphone/contact/delete")
    suspend fun deleteContact(
        @Body deletePostModel: DeletePostModel
    ): WaApiResponse<Any>

    /**
     * 删除全部联系人
     */
    @POST("api/biz/cellphone/contact/delete-all")
    suspend fun deleteAllContact(): WaApiResponse<Any>

}
