/*
 * Defines a single string constant whose value is its own name.
 */
package com.netease.android.core.webview.protocol

class WebLoadFinishEvent {
    companion object {
        const val KEY_WEB_LOAD_FINISH = "KEY_WEB_LOAD_FINISH"
    }
}
