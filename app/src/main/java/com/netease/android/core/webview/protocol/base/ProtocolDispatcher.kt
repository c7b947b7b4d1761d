/*
 * Routes bridge URIs to the JSBridge registered under the URI host, which serves as its namespace.
 * Each bridge is attached to the owning web view when it is added. destroy detaches every bridge
 * and empties the map.
 */
package com.netease.android.core.webview.protocol.base

import android.net.Uri
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import com.netease.android.core.webview.LxWebView

class ProtocolDispatcher(private val webView: LxWebView) {
    private val jsBridgeMap = HashMap<String, JSBridge>();

    fun getJsBridge(nameSpace: String): JSBridge? {
        return jsBridgeMap[nameSpace]
    }

    fun addJsBridge(nameSpace: String, jsBridge: JSBridge) {
        // A namespace can be registered only once; a second registration throws even in release
        // builds.
        if (jsBridgeMap[nameSpace] != null) {
            throw IllegalArgumentException("已经存在相同的域$nameSpace")
        } else {
            jsBridge.attach(webView);
            jsBridgeMap[nameSpace] = jsBridge;
        }
    }

    internal fun destroy() {
        jsBridgeMap.forEach {
            it.value.detach();
        }
        jsBridgeMap.clear()
    }

    fun execute(protocol: Uri) {
        val bridgeHost = protocol.host
        // A URI without a host, or with an unknown namespace, throws in debug builds and is only
        // logged and dropped in release builds.
        if (bridgeHost == null) {
            if (AppContext.isDebug) {
                throw IllegalArgumentException("错误的协议类型")
            } else {
                Logger.i("错误的协议类型")
                return;
            }
        }else{
            //找不到
            val jsBridge = jsBridgeMap[bridgeHost]?:run {
                if (AppContext.isDebug) {
                    throw IllegalArgumentException("未找到Bridge*$bridgeHost*")
                } else {
                    Logger.i("未找到Bridge*$bridgeHost*")
                    return;
                }
            }
            // The call runs on the shared executor so that perform stays off the UI thread;
            // JSBridge posts the reply back to the UI thread itself.
            AppContext.executor.execute(JsCall(jsBridge,protocol))
        }
    }

}
