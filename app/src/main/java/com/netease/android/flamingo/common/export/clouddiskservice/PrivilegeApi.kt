/*
 * Declares Retrofit suspend calls against the product-privilege host for account privileges, data
 * ranges, the product menu and version feature privileges, each wrapped in ApiResponse. The
 * companion builds two clients over this same interface and host, so a caller picks between them
 * rather than creating its own. Most calls default productId and productVersionId to fixed values,
 * so callers often pass only a label or session data.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.http.ApiResponse
import com.netease.android.core.http.LxHttpClient
import com.netease.android.flamingo.common.account.authority.waimao.ProductMenuItems
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PrivilegeApi {
    companion object {
        /**
         * Built through LxHttpClient with its shared OkHttp client; it is created together with
         * authApi the first time the companion is touched.
         */
        val impl = LxHttpClient.getService(
            PrivilegeApi::class.java,
            HostProvider.getProductPrivilegeHost(),
            LxHttpClient.getSharedOkHttpClient()
        )

        /**
         * Same interface and host, but obtained from SiriusHttpClient, so requests go through that
         * client's configuration instead.
         */
        val authApi = SiriusHttpClient.getRemoteApi(
            HostProvider.getProductPrivilegeHost(),
            PrivilegeApi::class.java
        )
    }

    /**
     * The only call here with no defaults: all four ids must be supplied.
     */
    @GET("api/biz/privilege/sirius/getAll")
    suspend fun getAll(
        @Query("productId") productId: String,
        @Query("productVersionId") productVersionId: String,
        @Query("orgId") orgId: String,
        @Query("accId") accId: String
    ): ApiResponse<PrivilegeResponseData>

    @GET("api/biz/privilege/module/privilege/account/get")
    suspend fun fetchAccountPrivilege(
        @Query("productId") productId: String = "fastmail",
        @Query("productVersionId") productVersionId: String = "professional",
        @Query("resourceLabel") resourceLabel: String
    ): ApiResponse<Privilege>

    /**
     * Cookie and sid default to null, and Retrofit drops a null header or query value, so a call
     * may carry neither.
     */
    @GET("api/biz/privilege/module/privilege/account/getAll")
    suspend fun fetchAccountAllPrivilege(
        @Query("productId") productId: String = "fastmail",
        @Query("productVersionId") productVersionId: String = "professional",
        @Header("Cookie") cookie: String? = null,
        @Query("sid") sid: String? = null
    ): ApiResponse<List<Privilege>>

    /**
     * Without arguments this asks for the DATA access range of the CONTACT label.
     */
    @GET("api/biz/privilege/module/privilege/data/range")
    suspend fun fetchDataRange(
        @Query("productId") productId: String = "fastmail",
        @Query("productVersionId") productVersionId: String = "professional",
        @Query("resourceLabel") resourceLabel: String = "CONTACT",
        @Query("accessLabel") accessLabel: String = "DATA",
        @Header("Cookie") cookie: String? = null,
        @Query("sid") sid: String? = null
    ): ApiResponse<DataRange>

    @GET("api/biz/product/menu/get/v2")
    suspend fun fetchMenu(
        @Query("productId") productId: String = "fastmail",
        @Query("productVersionId") productVersionId: String = "professional"
    ): ApiResponse<ProductMenuItems>

    /**
     * Sends no product ids; only the optional cookie and sid identify the request.
     */
    @GET("api/biz/product/version/feature/privilege/getAll/v2")
    suspend fun fetchAppPrivilege(
        @Header("Cookie") cookie: String? = null,
        @Query("sid") sid: String? = null
    ): ApiResponse<VersionInfo>

    /**
     * The resource label is required and nothing else is sent.
     */
    @GET("api/biz/product/version/feature/privilege/get")
    suspend fun fetchPrivilegeByResourceLabel(
        @Query("resourceLabel") resourceLabel: String): ApiResponse<Privilege>
}
