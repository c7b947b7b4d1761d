package com.netease.android.core.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The WebChromeClient of [SiriusWebView]: file choosers go to the [WebViewEventListener] set on it.
 */
class SiriusWebChromeClient : WebChromeClient() {

    private var webViewEventListener: WebViewEventListener? = null

    fun setWebViewEventListener(webViewEventListener: WebViewEventListener) {
        this.webViewEventListener = webViewEventListener
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return webViewEventListener?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
