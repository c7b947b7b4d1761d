/*
 * Declares the workbench endpoints: a personal panel, a team panel and a paged PK ranking, each
 * filtered by the same searchDateScope query string.
 */
package com.netease.android.flamingo.customer.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.customer.http.model.MyCustomerPanel
import com.netease.android.flamingo.customer.http.model.PkResponse
import com.netease.android.flamingo.customer.http.model.TeamPanelModel
import retrofit2.http.GET
import retrofit2.http.Query

interface WorkDeskApi {

  @GET("api/biz/workbench/my")
  suspend fun myPanel(@Query("searchDateScope") searchDateScope: String): ApiResponse<MyCustomerPanel>

  @GET("api/biz/workbench/all")
  suspend fun teamPanel(@Query("searchDateScope") searchDateScope: String): ApiResponse<TeamPanelModel>

  /**
   * If a caller leaves out paging, Retrofit sends page=0 and pageSize=5, so the default request
   * asks for five entries.
   */
  @GET("api/biz/workbench/pk/list")
  suspend fun pkList(
    @Query("sort") sort: String,
    @Query("searchDateScope") searchDateScope: String,
    @Query("page") page: Int = 0,
    @Query("pageSize") pageSize: Int = 5
  ): ApiResponse<PkResponse>
}
