/*
 * Bridge handler that forwards a URL requested by the web document page to listeners on the event
 * bus key KEY_LX_DOC_CLICK_URL.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.AppContext
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.flamingo.clouddisk.modeldata.LxDocRequestUrl
import com.jeremyliao.liveeventbus.LiveEventBus

class LoadRequestBridge :BridgeFunction{
    override fun perform(params: Map<String, String>): String? {
        try {
            // Nothing is posted when no activity is current. A missing requestUrl makes the !!
            // throw; the catch prints it, and the call still returns null.
            if (AppContext.currentActivity != null) {
                val requestUrl = params["requestUrl"]
                LiveEventBus.get<Any>("KEY_LX_DOC_CLICK_URL").post(
                    LxDocRequestUrl(
                        requestUrl!!
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
