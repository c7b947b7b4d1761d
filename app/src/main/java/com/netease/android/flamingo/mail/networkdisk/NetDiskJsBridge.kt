/*
 * Registers two named handlers that a web page can call through the JS bridge: one returns the
 * account's session cookies, the other the current connection type; each builds a JSON object,
 * ignores its params, and returns the JSON as a string.
 */
package com.netease.android.flamingo.mail.networkdisk

import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.core.webview.protocol.base.JSBridge
import com.netease.android.flamingo.common.account.AccountManager
import org.json.JSONObject

class NetDiskJsBridge : JSBridge() {

    init {
        addBridgeFun("web/fetchDiskCookie", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                val callbackJson = JSONObject()
                callbackJson.put("QIYE_SESS", AccountManager.getCookieQYSession())
                // Double quotes are stripped from the stored cookie value; if the cookie is absent
                // the value is null, and JSONObject.put then leaves the key out.
                callbackJson.put("qiye_uid", AccountManager.getCookieByKey("qiye_uid")?.replace("\"", ""))
                return callbackJson.toString()
            }
        })
        addBridgeFun("web/networkConnection", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                val callbackJson = JSONObject()
                // Wi-Fi is checked only once a connection exists, so any connected non-Wi-Fi
                // network is reported as "mobile".
                val type = if(isNetworkConnected()) {
                    if (isWifi()) "wifi" else "mobile"
                } else {
                    "disconnected"
                }
                callbackJson.put("type", type)
                return callbackJson.toString()
            }
        })
    }
}
