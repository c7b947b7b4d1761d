/*
 * OkHttp interceptor that rewrites each request before passing it on. It adds an Accept header for
 * JSON. It replaces the URL with one that CommonParamsHolder.buildUrlWithCommonParamsExcludeSid
 * builds from the original. It replaces the User-Agent with SiriusHttpClient's.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.flamingo.common.http.CommonParamsHolder
import com.netease.android.flamingo.common.http.SiriusHttpClient
import okhttp3.Interceptor
import okhttp3.Response

object LoginBasicParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url = originalRequest.url.toString()
        val newRequest = originalRequest.newBuilder().run {
            // addHeader appends, so any Accept header the request already had stays alongside this
            // one.
            addHeader("Accept", "application/json")
            url(CommonParamsHolder.buildUrlWithCommonParamsExcludeSid(url = url))
            // The old header is removed first because addHeader would otherwise leave two
            // User-Agent values.
            removeHeader("User-Agent")
            addHeader("User-Agent", SiriusHttpClient.getUserAgent())
            build()
        }
        return chain.proceed(newRequest)
    }
}
