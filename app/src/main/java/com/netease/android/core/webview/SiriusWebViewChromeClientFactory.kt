/*
 * Function object returning a new SiriusWebChromeClient on every invoke call.
 */
package com.netease.android.core.webview

/**
 * 创建 WebChromeClient 实例
 */
object SiriusWebViewChromeClientFactory : () -> SiriusWebChromeClient {
    override fun invoke(): SiriusWebChromeClient {
        return SiriusWebChromeClient()
    }
}
