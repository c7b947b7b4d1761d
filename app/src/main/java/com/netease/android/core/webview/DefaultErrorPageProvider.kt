/*
 * Inflates a fallback view for when the wrapped WebView fails to load; its refresh control reloads
 * that same WebView, and setErrorMessage writes into the failure text of that view.
 */
package com.netease.android.core.webview

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.netease.android.core.R

/**
 * @purpose 加载失败页面默认实现
 */
class DefaultErrorPageProvider(val webView: WebView) : ErrorPageProvider {
    var errorView: View? = null
    override fun getErrorPage(): View {
        // Each call inflates a new view and replaces errorView, so setErrorMessage only reaches
        // the most recent one.
        errorView = View.inflate(
            webView.context,
            R.layout.core__webview_default_error_page,
            null
        )?.apply {
            findViewById<View>(R.id.tv_refresh)?.setOnClickListener {
                webView.reload()
            }
        }
        return errorView!!
    }

    fun setErrorMessage(message: String) {
        // Has no effect until getErrorPage has run at least once.
        errorView?.findViewById<TextView>(R.id.load_failure)?.text = message
    }
}
