/*
 * Declares back and forward navigation, current URL lookup and reload.
 */
package com.netease.android.core.webview

interface WebStack {

    fun canGoBack(): Boolean

    fun canGoForward(): Boolean

    fun getCurrentUrl(): String?

    fun goBack()

    fun goForward()

    fun refresh()
}
