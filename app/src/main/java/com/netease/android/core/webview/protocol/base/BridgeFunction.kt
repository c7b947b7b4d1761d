/*
 * Contract for one native function that page scripts can call, run off the UI thread.
 */
package com.netease.android.core.webview.protocol.base

import androidx.annotation.WorkerThread

interface BridgeFunction {
    @WorkerThread
    fun perform(params: Map<String, String>): String?
}
