/*
 * Forwards the page's changed permissions string, unparsed, to listeners of
 * KEY_LX_PERMISSION_CHANGED.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.AppContext
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.flamingo.clouddisk.modeldata.LxPermissions
import com.jeremyliao.liveeventbus.LiveEventBus

class PermissionChangedBridge:BridgeFunction{
    override fun perform(params: Map<String, String>): String? {
        try {
            // Posts only while an activity is current. A missing permissions key throws at the !!,
            // which the catch prints, so listeners receive nothing.
            if (AppContext.currentActivity != null) {
                val permissions = params["permissions"]
                LiveEventBus.get<Any>("KEY_LX_PERMISSION_CHANGED").post(
                    LxPermissions(
                        permissions!!
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
