package com.netease.android.flamingo.mail.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import com.netease.android.flamingo.mail.message.detail.MessageWebEvent
import com.netease.android.flamingo.mail.message.detail.MessageWebViewClient
import com.netease.android.flamingo.mail.message.detail.previewwebimg.JsInjectManager
import com.netease.android.flamingo.mail.message.detail.previewwebimg.LingxiAtSelfInterface
import com.netease.android.flamingo.mail.message.detail.previewwebimg.WebContentHeightInterface
import com.netease.android.flamingo.mail.message.detail.previewwebimg.WebImageClickInterface

/**
 * WebView that shows a mail body: local content and images come through MessageWebViewClient, and
 * the reading scripts (viewport, styles, image and @ taps) are injected once per loaded page.
 */
class MessageWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    companion object {
        @JvmStatic
        fun onAtSelfClick(event: MessageWebEvent) {
            event.onAtSelfClick()
        }
    }

    private var injected = false

    /**
     * [fitContentHeight] sizes the view to the page's height (for a body inside a scroll view).
     */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun doInit(enableZoom: Boolean, event: MessageWebEvent, fitContentHeight: Boolean = false) {
        settings.apply {
            javaScriptEnabled = true
            allowFileAccess = false
            loadWithOverviewMode = true
            defaultTextEncodingName = "UTF-8"
            defaultFontSize = 16
            textZoom = 100
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            if (enableZoom) {
                setSupportZoom(true)
                displayZoomControls = false
                builtInZoomControls = true
            }
        }
        // Bridges must be in place before the page loads.
        addJavascriptInterface(WebImageClickInterface(context), "imagelistener")
        JsInjectManager.injectJavaInterface(this, LingxiAtSelfInterface { onAtSelfClick(event) })
        JsInjectManager.injectJumpToIMClickInterface(this)
        if (fitContentHeight) {
            addJavascriptInterface(WebContentHeightInterface(this), "webContent")
        }
        webViewClient = MessageWebViewClient(event.provideMailId(), event::provideContent) {
            if (!injected) {
                injected = true
                JsInjectManager.injectViewPortMeta(this)
                JsInjectManager.injectHeaderCssMetaData(this)
                JsInjectManager.injectMailStyleJs(this)
                JsInjectManager.injectAtAndImgClickEvent(this)
                JsInjectManager.loadJumpToImJS(this)
                if (fitContentHeight) {
                    JsInjectManager.injectWebContentHeight(this)
                }
            }
            event.onPageFinished()
        }
    }

    /** The next page load injects the reading scripts again. */
    fun resetInjectJs() {
        injected = false
    }
}
