package cn.brametra.sdk.openadsdk.api

import cn.brametra.sdk.openadsdk.bean.AdvertListModel
import cn.brametra.sdk.openadsdk.http.BaseRetrofitClient
import com.netease.android.core.http.ApiResponse
import com.netease.android.flamingo.common.http.host.HostProvider
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The ad SDK's http client: the ad list comes from the ad service on the app's server
 * (HostProvider's host); tracking and error reports go through httpGet/httpPost.
 */
class AdvertClient private constructor() : BaseRetrofitClient() {

    interface AdvertApi {
        /**
         * 获取广告位的广告列表
         */
        @GET("advert-api/advert/get")
        fun getAdvert(
            @Query("spaceId") spaceId: String?,
            @Query("operationType") operationType: String?
        ): Call<ApiResponse<AdvertListModel?>?>
    }

    private val api: AdvertApi by lazy {
        getService(AdvertApi::class.java, "${HostProvider.serverHost.trimEnd('/')}/")
    }

    fun get(): AdvertApi = api

    companion object {
        private val INSTANCE by lazy { AdvertClient() }

        @JvmStatic
        fun getInstance(): AdvertClient = INSTANCE
    }
}
