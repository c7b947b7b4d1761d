package com.netease.android.flamingo.common.http

import com.netease.android.core.http.LxHttpClient
import com.netease.android.core.webview.WebViewConst
import com.netease.android.flamingo.common.http.host.HostProvider
import com.netease.android.flamingo.common.http.interceptor.BasicParamsInterceptor
import com.netease.android.flamingo.common.http.interceptor.InvalidSessionInterceptor
import okhttp3.OkHttpClient

/**
 * The http client of the app's own backends: common parameters, token and User-Agent on every
 * request, and a new login when the server says the session is gone.
 */
object SiriusHttpClient {

    /** The system's agent with the app's mark, as the web views send it. */
    @get:JvmName("userAgentValue")
    val userAgent: String by lazy {
        (System.getProperty("http.agent") ?: "") + WebViewConst.SIRIUS_UA
    }

    fun getUserAgent(): String = userAgent

    /** The builder every client of the app's backends starts from. */
    @get:JvmName("normalRequestBuilderValue")
    val normalRequestBuilder: LxHttpClient.Builder by lazy {
        LxHttpClient.Builder().apply {
            addInterceptor(BasicParamsInterceptor)
            addInterceptor(InvalidSessionInterceptor)
        }
    }

    fun getNormalRequestBuilder(): LxHttpClient.Builder = normalRequestBuilder

    /** Base url of the mail apis reached through the gateway; ends with "/". */
    val mailBaseUrl: String
        get() = HostProvider.getGateWayHost()

    private val okHttpClient: OkHttpClient by lazy {
        LxHttpClient.getSharedOkHttpClient(normalRequestBuilder)
    }

    fun <T> getRemoteApi(host: String, service: Class<T>): T {
        return LxHttpClient.getService(service, host, okHttpClient)
    }

    /** Services with no host of their own go through the gateway. */
    fun <T> getRemoteApi(service: Class<T>): T = getRemoteApi(mailBaseUrl, service)
}
