/*
 * Declares the Retrofit call that posts a CustomerPostBody and suspends until the customer company
 * data returns wrapped in ApiResponse.
 */
package com.netease.android.flamingo.customer.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.customer.model.domain.CustomerDomainModel
import retrofit2.http.Body
import retrofit2.http.POST

interface CustomerApi {

  @POST("api/biz/app/company/load")
  suspend fun fetchCustomer(
    @Body body: CustomerPostBody
  ): ApiResponse<CustomerDomainModel>
}
