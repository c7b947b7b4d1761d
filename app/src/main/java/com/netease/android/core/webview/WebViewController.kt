/*
 * Declares callbacks that mirror WebView client events: page start and finish, received title,
 * URL-loading decisions, resource loads, the file chooser and errors. Most methods have empty
 * defaults, so an implementer overrides only what it needs, but onLoadResource and openFileChooser
 * have no body and must be implemented. Both shouldOverrideUrlLoading defaults return false.
 */
package com.netease.android.core.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

interface WebViewController {

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    fun onPageFinished(view: WebView?, url: String?) {
    }

    fun onReceivedTitle(view: WebView?, title: String?) {}

    fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = false

    fun shouldOverrideUrlLoading(view: WebView?, url: String?) = false

    fun bindToken(request: WebResourceRequest?) {}

    fun onLoadResource(view: WebView, url: String)

    fun openFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean

    fun onReceivedError(view: WebView?, errorCode: Int?, errorDesc: String?, request: WebResourceRequest?, error: WebResourceError?) {
    }
}
