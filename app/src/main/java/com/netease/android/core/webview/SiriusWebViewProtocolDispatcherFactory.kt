package com.netease.android.core.webview

import com.netease.android.core.webview.protocol.base.ProtocolDispatcher

/**
 * 创建 protocol 协议分发器
 */
class SiriusWebViewProtocolDispatcherFactory(private val webView: SiriusWebView) : () -> ProtocolDispatcher {

    /**
     * Each call builds a new dispatcher bound to the same webView.
     */
    override fun invoke(): ProtocolDispatcher {
        return ProtocolDispatcher(webView)
    }
}
