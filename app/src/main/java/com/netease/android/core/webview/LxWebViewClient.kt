package com.netease.android.core.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The WebViewClient of [LxWebView]: hands each page event to the [WebViewController] set on it.
 */
class LxWebViewClient : WebViewClient() {

    private var webViewController: WebViewController? = null

    fun setWebViewController(webViewController: WebViewController) {
        this.webViewController = webViewController
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        webViewController?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        webViewController?.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return webViewController?.shouldOverrideUrlLoading(view, request)
            ?: super.shouldOverrideUrlLoading(view, request)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return webViewController?.shouldOverrideUrlLoading(view, url)
            ?: super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        webViewController?.bindToken(request)
        return super.shouldInterceptRequest(view, request)
    }

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
        webViewController?.onLoadResource(view, url)
    }

    /** Errors of the page itself (not of its sub-resources) go to the controller. */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) {
            webViewController?.onReceivedError(
                view, error?.errorCode, error?.description?.toString(), request, error
            )
        }
    }

    /** Before Android 6 only this form is called, and only for the page itself. */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        webViewController?.onReceivedError(view, errorCode, description, null, null)
    }
}
