package com.netease.android.flamingo.common.config

import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.config.model.AppVersionTag
import retrofit2.http.GET

/**
 * Per-edition configuration: the edition tag with its feature tags, and the app's cloud switches.
 */
interface SiriusConfigApi {

    @GET("api/biz/config/product/tag")
    suspend fun fetchTagInfo(): ApiResponse<AppVersionTag>

    @GET("api/biz/config/app/get")
    suspend fun fetchCloudConfig(): ApiResponse<Map<String, String>>
}
