/*
 * Wraps a title bar View; most methods are no-ops by default, but the hide and show title bar
 * defaults switch the view between GONE and VISIBLE.
 */
package com.netease.android.core.webview

import android.view.View

interface WebViewTitleBar {

    fun getView(): View

    fun setTitleText(titleText: CharSequence)

    fun hideClose() {}

    fun showClose() {}

    fun hideMenu() {}

    fun showMenu() {}

    fun hideProgressBar() {}

    fun showProgressBar() {}

    fun hideTitleBar() {
        getView().visibility = View.GONE
    }

    fun showTitleBar() {
        getView().visibility = View.VISIBLE

    }

    fun setProgress(progress: Int) {}
}
