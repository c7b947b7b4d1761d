/*
 * Lets page script set the WebView's height from the page's scroll height, but only while the view
 * has no height yet.
 */
package com.netease.android.flamingo.mail.message.detail.previewwebimg

import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout

import com.luck.picture.lib.thread.PictureThreadUtils

class WebContentHeightInterface(webView: WebView) {

    private var w: WebView ?= webView

    /**
     * JavaScript bridge calls arrive off the UI thread, so the layout change is posted to it.
     * Height 0 means not yet sized; later calls change nothing. 812.6 becomes 812 through toInt
     * truncation.
     */
    @JavascriptInterface
    fun resize(clientWidth: Float,scrollHeight: Float) {
        w?.let {
            if (it.height <= 0) {
                PictureThreadUtils.runOnUiThread {
                    it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scrollHeight.toInt())
                }
            }
        }
    }
}
