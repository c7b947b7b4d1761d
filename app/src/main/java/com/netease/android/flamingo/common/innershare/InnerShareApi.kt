/*
 * Retrofit endpoints that resolve shared links. A GET resolves a single linkUrl, while a
 * form-encoded POST sends the list as repeated linkUrls fields and gets results keyed by string.
 */
package com.netease.android.flamingo.common.innershare

import com.netease.android.core.http.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InnerShareApi {
  @GET("api/biz/link/info")
  suspend fun parseLink(@Query("linkUrl")linkUrl: String)
      : ApiResponse<LinkParseResponse>

  @FormUrlEncoded
  @POST("api/biz/link/infos")
  suspend fun parseLinks(@Field("linkUrls") linkUrls: List<String>)
      : ApiResponse<Map<String, LinkParseResponse>>
}
