/*
 * Records a timing reported by the web document page as an APM value under a primary key and a sub
 * key.
 */
package com.netease.android.flamingo.clouddisk

import com.netease.android.core.AppContext
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.flamingo.common.track.ApmDotClient

class PerformanceStatisticsBridge :BridgeFunction{
    override fun perform(params: Map<String, String>): String? {
        try {
            if (AppContext.currentActivity != null) {
                val primaryKey = params["primaryKey"]!!
                val subKey = params["subKey"]!!
                // timeConsuming arrives as text and is parsed as a Double, so "350" becomes 350.0.
                // A missing key or an unparseable value is caught, and nothing is recorded.
                val elapsedTime = params["timeConsuming"]!!
                ApmDotClient.dotValue(primaryKey, subKey, elapsedTime.toDouble())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
