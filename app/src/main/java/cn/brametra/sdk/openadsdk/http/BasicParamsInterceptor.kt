package cn.brametra.sdk.openadsdk.http

import cn.brametra.sdk.openadsdk.url.BasicUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the SDK's basic url parameters (BasicUrl's device/app values and the registered ones) to
 * every request.
 */
class BasicParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = StringBuilder(request.url.toString())
        BasicUrl.buildJsonUrl(url, null)
        return chain.proceed(request.newBuilder().url(url.toString()).build())
    }
}
