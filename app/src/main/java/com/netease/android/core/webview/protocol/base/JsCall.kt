/*
 * Turns one bridge URI into a function call. The path without its leading character becomes the
 * function name, every query pair becomes a parameter, and the callbackName query value is passed
 * on separately. run executes on whatever thread the Runnable is submitted to.
 */
package com.netease.android.core.webview.protocol.base

import android.net.Uri
import com.netease.android.core.AppContext
import com.netease.android.core.log.Logger
import java.net.URLDecoder

class JsCall(
    private val jsBridge: JSBridge,
    private val protocol: Uri
) : Runnable {

    override fun run() {
        Logger.i(protocol.toString())
        val protocolBridge = parseProtocol(protocol) ?: return
        Logger.i(protocolBridge.toString())
        jsBridge.callFunction(protocolBridge.funName, protocolBridge.callbackName,protocolBridge.params)
    }

    private fun parseProtocol(protocol: Uri): JsBridgeProtocol? {
        //解析
        val path = protocol.path
        if (path == null) {
            if (AppContext.isDebug) {
                throw IllegalArgumentException("方法名称不可为空")
            } else {
                return null
            }
        } else {
            val callbackName = protocol.getQueryParameter("callbackName")
            // For example, the path "/share" gives the function name "share".
            val functionName = path.substring(1, path.length)
            val query = protocol.encodedQuery
            val params = HashMap<String, String>()
            // callbackName is a query pair as well, so it also appears in params.
            query?.let { params.putAll(parseParams(query)) }
            return JsBridgeProtocol(functionName, callbackName, params)
        }
    }

    private fun parseParams(query: String?): Map<String, String> {
        query?.let {
            try {
                // Keys stay encoded and values are URL-decoded: "a=1&b=x%20y&flag" gives a=1, b="x
                // y" and flag="". For a repeated key the last value wins. A malformed escape makes
                // the whole map empty.
                return it.split("&").map { item ->
                    val splits = item.split("=", limit = 2)
                    val key = splits[0]
                    val value = URLDecoder.decode(splits.getOrElse(1) { "" }, "UTF-8");
                    key to value;
                }.toMap()
            } catch (exp: Exception) {
                exp.printStackTrace()
                return emptyMap()
            }
        }
        return emptyMap()
    }

    data class JsBridgeProtocol(
        val funName: String,
        val callbackName: String?,
        val params: Map<String, String>
    )
}
