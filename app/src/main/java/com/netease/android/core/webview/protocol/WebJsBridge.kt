/*
 * Registers three handlers with the JSBridge base class in its initializer, each keyed by a path
 * string, each taking a string map and each returning a string or null. web/close finishes the
 * current activity, web/open sends actionUrl either to the web page activity or through ARouter,
 * and web/networkConnection reports the connection type as JSON. Router URLs whose scheme is not
 * sirius are first rewritten by rebuildRouterUrl.
 */
package com.netease.android.core.webview.protocol

import android.net.Uri

import com.netease.android.core.AppContext
import com.netease.android.core.extension.decodeUrl
import com.netease.android.core.util.isNetworkConnected
import com.netease.android.core.util.isWifi
import com.netease.android.core.webview.LxWebActivity
import com.netease.android.core.webview.protocol.base.BridgeFunction
import com.netease.android.core.webview.protocol.base.JSBridge
import com.netease.android.core.webview.protocol.base.WebCloseable

import org.json.JSONObject

import com.alibaba.android.arouter.launcher.ARouter

class WebJsBridge : JSBridge() {

    init {
        addBridgeFun("web/close", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                // When there is no current activity, or it is not WebCloseable, nothing is
                // finished; the result is null either way.
                AppContext.currentActivity?.let {
                    if (it is WebCloseable)
                        it.finish()
                }
                return null
            }
        })
        addBridgeFun("web/open", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                // A missing actionUrl returns null before any navigation.
                val actionUrl = params["actionUrl"] ?: return null
                try {
                    // An action that is absent or unrecognised does nothing.
                    when (params["action"]) {
                        "web" -> {
                            LxWebActivity.start(AppContext.currentActivity, actionUrl)
                        }
                        "router" -> {
                            val u = Uri.parse(actionUrl)
                            if (u.scheme == "sirius") {
                                val route = "/" + u.host + u.path
                                ARouter.getInstance().build(route).navigation()
                            } else {
                                // Other schemes are passed to ARouter as a full Uri once
                                // rebuildRouterUrl has rewritten them.
                                ARouter.getInstance().build(Uri.parse(rebuildRouterUrl(u.toString()))).navigation()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from parsing or navigation is printed and swallowed, and the
                    // caller still gets null.
                    e.printStackTrace()
                }
                return null
            }
        })
        addBridgeFun("web/networkConnection", object : BridgeFunction {
            override fun perform(params: Map<String, String>): String? {
                val json = JSONObject()
                // isWifi is checked only when a connection exists; a Wi-Fi connection gives
                // {"type":"wifi"}.
                json.put("type", if (isNetworkConnected()) {
                    if (isWifi()) "wifi" else "mobile"
                } else {
                    "disconnected"
                })
                return json.toString()
            }
        })
    }

    // Drops the first path segment when the URL has more than two segments.
    @Throws(Exception::class)
    private fun rebuildRouterUrl(url: String): String {
        val u = Uri.parse(url)
        // With a null list, or two or fewer segments, the input URL is returned unchanged.
        return u.pathSegments?.takeIf { it.isNotEmpty() && it.size > 2 }?.let { l ->
            var route = "/"
            l.forEachIndexed { index, p ->
                if (index > 0) {
                    route = route.plus(p)
                    if (index < l.size - 1) route = route.plus("/")
                }
            }
            // The scheme, authority and query are kept; the fragment is not carried over.
            val builder = Uri.Builder().scheme(u.scheme).authority(u.authority).path(route)
                .query(u.query)
            return builder.build().toString().decodeUrl()
        } ?: url
    }
}
