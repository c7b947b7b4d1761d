package com.netease.android.flamingo.mail.networkdisk

import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.core.webview.protocol.base.JSBridge
import com.netease.android.flamingo.common.account.AccountManager
import l.c.b

class NetDiskJsBridge : JSBridge() {

    init {
        addBridgeFun("web/fetchDiskCookie", object : BridgeFunction {
            override fun perform(params: MutableMap<String, String>?): String {
                val callbackJson = b()
                callbackJson.a("QIYE_SESS", AccountManager.getCookieQYSession())
                callbackJson.a("qiye_uid", AccountManager.getCookieByKey("qiye_uid")?.replace("\"", ""))
                return callbackJson.toString()
            }
        })
        addBridgeFun("web/networkConnection", object : BridgeFunction {
            override fun perform(params: MutableMap<String, String>?): String {
                val callbackJson = b()
                val type = if(isNetworkConnected()) {
                    if (isWifi()) "wifi" else "mobile"
                } else {
                    "disconnected"
                }
                callbackJson.a("type", type)
                return callbackJson.toString()
            }
        })
    }
}
