/*
 * A ConstraintLayout title bar for a web view screen that inflates its own layout into itself and
 * forwards taps to the supplied WebViewTitleAction: the navigation view calls back() and the right
 * view calls menu(). The host gets the bar through getView(), which returns the layout itself. It
 * then drives the title text and the menu's visibility through the WebViewTitleBar calls.
 */
package com.netease.android.flamingo.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.android.core.webview.WebViewTitleAction
import com.netease.android.core.webview.WebViewTitleBar
import com.netease.android.flamingo.common.databinding.SiriusWebViewTitleBarBinding

/**
 * The lint suppression is needed because the view has only a constructor that takes a
 * WebViewTitleAction, so it can be built in code but not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class SiriusWebViewTitleBar(
    context: Context,
    private val webViewTitleAction: WebViewTitleAction
) : ConstraintLayout(context), WebViewTitleBar {

    /**
     * Inflating with attachToRoot true adds the children to this layout at once. The property
     * initializer runs before the init block below, so the click listeners find the views already
     * bound.
     */
    private var viewBinding: SiriusWebViewTitleBarBinding =
        SiriusWebViewTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        viewBinding.navigation.setOnClickListener {
            webViewTitleAction.back()
        }

        viewBinding.rightView.setOnClickListener {
            webViewTitleAction.menu()
        }
    }

    override fun getView(): View {
        return this
    }

    override fun setTitleText(titleText: CharSequence) {
        viewBinding.titleTextView.text = titleText
    }

    override fun showMenu() {
        viewBinding.rightView.visibility = VISIBLE
    }

    override fun hideMenu() {
        viewBinding.rightView.visibility = GONE
    }
}
