package com.netease.android.core.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The WebChromeClient of [LxWebView]: page titles and file choosers go to the
 * [WebViewController] set on it.
 */
class LxWebChromeClient : WebChromeClient() {

    private var webViewController: WebViewController? = null

    fun setWebViewController(webViewController: WebViewController) {
        this.webViewController = webViewController
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        webViewController?.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        return webViewController?.openFileChooser(webView, filePathCallback, fileChooserParams)
            ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
