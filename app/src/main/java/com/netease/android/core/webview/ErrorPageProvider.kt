/*
 * Contract for a load-failure view, with a flag defaulting to true.
 */
package com.netease.android.core.webview

import android.view.View

/**
 * @purpose 加载失败的通用页面
 */
interface ErrorPageProvider {
    fun getErrorPage(): View
    fun goneWhenLoadSuccess(): Boolean {
        return true
    }
}
