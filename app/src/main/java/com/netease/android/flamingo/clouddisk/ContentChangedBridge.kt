/*
 * Relays a web page's content-changed flag to native listeners: when an activity is current, the
 * "changed" value becomes an LxContentChanged event posted on KEY_LX_CONTENT_CHANGED, and null is
 * always returned.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.AppContext
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.flamingo.clouddisk.modeldata.LxContentChanged
import com.jeremyliao.liveeventbus.LiveEventBus

class ContentChangedBridge:BridgeFunction{
    override fun perform(params: Map<String, String>): String? {
        try {
            if (AppContext.currentActivity != null) {
                // parseBoolean gives true only for "true", ignoring case. Any other value, e.g.
                // "1", gives false.
                val changed = params["changed"]!!
                LiveEventBus.get<Any>("KEY_LX_CONTENT_CHANGED").post(
                    LxContentChanged(
                        java.lang.Boolean.parseBoolean(changed)
                    )
                )
            }
        } catch (e: Exception) {
            // A missing "changed" key throws at the !! and ends up here, so no event is posted.
            e.printStackTrace()
        }
        return null
    }
}
