package com.netease.android.core.webview

import android.content.Context
import android.util.AttributeSet

/**
 * [LxWebView] (settings, js bridges) whose page events go to a [WebViewEventListener], through the
 * clients made by [SiriusWebViewClientFactory] and [SiriusWebViewChromeClientFactory].
 */
class SiriusWebView : LxWebView {

    private val eventWebViewClient = SiriusWebViewClientFactory()

    private val eventWebChromeClient = SiriusWebViewChromeClientFactory()

    constructor(context: Context) : super(context) {
        initClients()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initClients()
    }

    private fun initClients() {
        webViewClient = eventWebViewClient
        webChromeClient = eventWebChromeClient
    }

    fun setWebViewController(webViewEventListener: WebViewEventListener) {
        eventWebViewClient.setWebViewEventListener(webViewEventListener)
        eventWebChromeClient.setWebViewEventListener(webViewEventListener)
    }
}
