/*
 * Declares one suspending GET that loads the colleague list as ColleagueDomainModel items inside
 * ApiResponse.
 */
package com.netease.android.flamingo.customer.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.customer.model.domain.ColleagueDomainModel
import retrofit2.http.GET

interface CustomerMailApi {

  @GET("api/biz/email/colleagueList")
  suspend fun fetchColleagueList(): ApiResponse<List<ColleagueDomainModel>>
}
