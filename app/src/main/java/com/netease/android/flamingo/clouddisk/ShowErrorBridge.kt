/*
 * Passes an error type and message reported by the web document page to KEY_LX_ERROR listeners.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.AppContext
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.flamingo.clouddisk.modeldata.LxError
import com.jeremyliao.liveeventbus.LiveEventBus

class ShowErrorBridge:BridgeFunction{
    override fun perform(params: Map<String, String>): String? {
        try {
            if (AppContext.currentActivity != null) {
                // Both errType and errMsg must be present; otherwise the !! throws, the catch
                // prints it and no event is posted.
                val errType = params["errType"]!!
                val errMsg = params["errMsg"]!!
                LiveEventBus.get<Any>("KEY_LX_ERROR").post(LxError(errType, errMsg))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
