/*
 * Interceptors read chain.url() and either consume it by returning true or pass it on through
 * proceed.
 */
package com.netease.android.core.webview

/***
 * 拦截url,做一些协议拦截
 */
interface UrlInterceptor {

    fun intercept(chain: Chain): Boolean

    interface Chain {

        fun url(): String?

        fun proceed(url: String?): Boolean
    }

}
