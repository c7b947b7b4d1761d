/*
 * Relays a lifecycle event from the web document page, with its file type and action name, to
 * KEY_LX_LIFECYCLE listeners.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.AppContext
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.flamingo.clouddisk.modeldata.LxLifeCycle
import com.jeremyliao.liveeventbus.LiveEventBus

class LxLifeCycleBridge:BridgeFunction{
    override fun perform(params: Map<String, String>): String? {
        try {
            if (AppContext.currentActivity != null) {
                // Both fileType and name are required; if either is absent, the !! throws, the
                // catch prints the exception and nothing is posted.
                val fileType = params["fileType"]!!
                val action = params["name"]!!
                LiveEventBus.get<Any>("KEY_LX_LIFECYCLE").post(
                    LxLifeCycle(
                        fileType, action
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
