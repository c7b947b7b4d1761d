/*
 * Function object returning a new SiriusWebViewClient on every invoke call.
 */
package com.netease.android.core.webview

/**
 * 创建 WebViewClient 的实例, 每次调用都返回新的实例
 */
object SiriusWebViewClientFactory : () -> SiriusWebViewClient {
    override fun invoke(): SiriusWebViewClient {
        return SiriusWebViewClient()
    }
}
