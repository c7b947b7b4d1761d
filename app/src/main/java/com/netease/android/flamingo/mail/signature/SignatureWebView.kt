/*
 * WebView used for signature previews; it never consumes touch events, so taps pass to its parent
 * views. Inflating it from XML installs a client that only calls the default page-finished
 * handling.
 */
package com.netease.android.flamingo.mail.signature

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient

class SignatureWebView : WebView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.webViewClient = SignatureWebViewClient()
    }

    /**
     * Returning false for every event means the view never claims a touch, so its parent receives
     * the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    class SignatureWebViewClient : WebViewClient(){
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }
}
