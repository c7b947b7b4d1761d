/*
 * Rewrites every outgoing request before passing it on. It forces JSON Accept and Content-Type
 * headers and rebuilds the URL through CommonParamsHolder so it carries the shared parameters. It
 * adds a QIYE_TOKEN header only when AccountManager holds a non-empty token, and replaces any
 * existing User-Agent with the client's own.
 */
package com.netease.android.flamingo.common.http.interceptor

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.CommonParamsHolder
import com.netease.android.flamingo.common.http.SiriusHttpClient
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * 添加通用的Http Header参数信息，优化Url参数编码方式
 */
object BasicParamsInterceptor : Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val url = originalRequest.url.toString()

    val newRequest = originalRequest.newBuilder().also { builder ->
      builder.header("Accept", "application/json")
      builder.header("Content-Type", "application/json")

      // urlRequestBody中添加通用参数，优化url中通用参数的编码方式
      builder.url(CommonParamsHolder.buildUrlWithCommonParams(url))

      //http header添加QIYE_TOKEN
      val qiYeToken: String? = AccountManager.currentQYToken
      // Null and empty tokens both skip the header, so toString below never receives null.
      if (qiYeToken.isNullOrEmpty().not()) {
        builder.header("QIYE_TOKEN", qiYeToken.toString())
      }

      //http header添加UA
      builder.removeHeader("User-Agent").header("User-Agent", SiriusHttpClient.userAgent)
    }.build()
    return chain.proceed(newRequest)
  }
}
