/*
 * Declares the Retrofit service for customer data, bound by CustomerBusinessHttpClient.remoteApi
 * to the customer host. Each suspend method is one HTTP call relative to that host: POST methods
 * send their argument as the request body, and GET methods pass their strings as query parameters.
 * Every method returns the server payload wrapped in ApiResponse. fetchAllCustomer and
 * searchCustomer post to the same all_list path, so they differ only in the CustomerPostModel the
 * caller fills in.
 */
package com.netease.android.flamingo.customer.business.data

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachToken
import com.netease.android.flamingo.customer.business.data.upload.model.FinishResponse
import com.netease.android.flamingo.customer.business.data.upload.model.FinishUploadPost
import com.netease.android.flamingo.customer.business.model.ContactContent
import com.netease.android.flamingo.customer.business.model.CustomerBusinessContactModel
import com.netease.android.flamingo.customer.business.model.CustomerDetailModel
import com.netease.android.flamingo.customer.business.model.CustomerDomainModel
import com.netease.android.flamingo.customer.business.model.CustomerFilterModel
import com.netease.android.flamingo.customer.business.model.post.CustomerContactPostModel
import com.netease.android.flamingo.customer.business.model.post.CustomerPostModel
import com.netease.android.flamingo.customer.business.model.post.DeleteCustomersRequest
import com.netease.android.flamingo.customer.business.model.post.PagedContactPost
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 客户信息接口
 */
interface CustomerBusinessApi {

    /**
     * 全公司客户列表
     */
    @POST("api/biz/company/app/all_list")
    suspend fun fetchAllCustomer(@Body request: CustomerPostModel): ApiResponse<CustomerDomainModel>

    /**
     * 我的客户列表
     */
    @POST("api/biz/company/app/my_list")
    suspend fun fetchMyCustomer(@Body request: CustomerPostModel): ApiResponse<CustomerDomainModel>

    /**
     * 搜索客户
     */
    @POST("api/biz/company/app/all_list")
    suspend fun searchCustomer(@Body request: CustomerPostModel): ApiResponse<CustomerDomainModel>


    /**
     * Takes no parameters, so every call asks the same path for the filter choices.
     */
    @GET("api/biz/company/app/drop_down_list")
    suspend fun fetchCustomerFilter(): ApiResponse<CustomerFilterModel>

    /**
     * 获取文件下载地址
     */
    @GET("api/biz/document/get_download_url")
    suspend fun fetchDownloadUrl(@Query("document_id") documentId: String): ApiResponse<String?>

    /**
     * 客户详情
     */
    @GET("api/biz/customer/open_sea/detail2")
    suspend fun getCustomerDetail2(@Query("id") customerId: String): ApiResponse<CustomerDetailModel>

    /**
     * Same CustomerDetailModel result as getCustomerDetail2, but on a different path, and the query
     * parameter is named customerId rather than id.
     */
    @GET("api/biz/customer/detail/get_customer")
    suspend fun getCustomerDetail(@Query("customerId") customerId: String): ApiResponse<CustomerDetailModel>

    /**
     * The customers to delete travel inside DeleteCustomersRequest as the POST body, and the
     * Boolean in ApiResponse is the server's reply.
     */
    @POST("api/biz/customer/list/delete_customer")
    suspend fun deleteCustomer(@Body request: DeleteCustomersRequest): ApiResponse<Boolean>

    /**
     * Both fileName and source go out as query parameters on a GET, and Retrofit URL-encodes them;
     * the reply is parsed into a CloudAttachToken.
     */
    @GET("api/biz/document/get_upload_token")
    suspend fun getUploadFileToken(
        @Query("fileName") fileName: String,
        @Query("source") source: String
    ): ApiResponse<CloudAttachToken>

    /**
     * Shares the api/biz/document prefix with the token and download-URL calls. The
     * FinishUploadPost is serialized as the body, and the reply is parsed into FinishResponse.
     */
    @POST("api/biz/document/finish_upload")
    suspend fun finishUpload(@Body post: FinishUploadPost): ApiResponse<FinishResponse>

    /**
     * 关联客户的联系人列表
     */
    @POST("api/biz/contact/new/list_contact")
    suspend fun listContactByCustomerID(@Body postModel: PagedContactPost): ApiResponse<List<ContactContent>>

    /**
     * 关联联系人的客户列表
     */
    @POST("api/biz/company/app/contact_list")
    suspend fun fetchCustomerContacts(@Body postModel: CustomerContactPostModel): ApiResponse<CustomerBusinessContactModel>
}
