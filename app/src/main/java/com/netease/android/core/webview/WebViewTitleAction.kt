/*
 * Title bar actions: back and close are required, menu is optional.
 */
package com.netease.android.core.webview

interface WebViewTitleAction {

    fun back()

    fun close()

    fun menu() {}
}
