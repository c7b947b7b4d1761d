package com.netease.android.core.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

/**
 * Page events of a [SiriusWebView], handed on by its [SiriusWebViewClient] and [SiriusWebChromeClient].
 * Every event has a default that leaves the WebView's own handling in place.
 */
interface WebViewEventListener {

    fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {}

    fun onPageCommitVisible(view: WebView, url: String?) {}

    fun onPageFinished(view: WebView, url: String?) {}

    fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean = false

    fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean = false

    fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {}

    fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean = false
}
