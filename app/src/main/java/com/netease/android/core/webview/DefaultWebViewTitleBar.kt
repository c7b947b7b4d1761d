/*
 * Title bar that inflates its layout into itself, sends navigation taps to the supplied action's
 * back(), and returns itself as the view for the WebViewTitleBar contract.
 */
package com.netease.android.core.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.android.core.R

@SuppressLint("ViewConstructor")
class DefaultWebViewTitleBar(
    context: Context, private val webViewTitleAction: WebViewTitleAction
) : RelativeLayout(context), WebViewTitleBar {

    init {
        inflate(context, R.layout.core__ui_custom_titlebar, this)
        // The listener is bound once at construction; the action object is held for the bar's
        // whole lifetime.
        findViewById<View>(R.id.navigation).setOnClickListener {
            webViewTitleAction.back()
        }
    }

    override fun getView(): View {
        return this
    }

    override fun setTitleText(titleText: CharSequence) {
        // The title view is looked up on every call rather than cached.
        findViewById<TextView>(R.id.titleTextView).text = titleText
    }
}
