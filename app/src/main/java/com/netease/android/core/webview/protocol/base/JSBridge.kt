/*
 * Holds the native functions of one namespace and answers page requests for them. callFunction
 * looks a function up by name and runs its perform method on the calling thread. It wraps the
 * outcome in a JSON envelope through success or error. It then posts that envelope to the attached
 * web view as a call to FLNativeCallJS on the UI thread. A bridge must be attached before replies
 * can reach the page; while detached, replies and outgoing calls are silently dropped.
 */
package com.netease.android.core.webview.protocol.base

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.log.Logger
import com.netease.android.core.webview.LxWebView
import org.json.JSONObject

open class JSBridge {
    private val bridgeFunctionMap = HashMap<String, BridgeFunction>()

    private var webView: LxWebView? = null

    companion object {
        fun success(data: String?, callbackName: String): String {
            return JSONObject().apply {
                data?.let {
                    // A non-null result must be the text of a JSON object, or JSONObject throws;
                    // inside callFunction that is caught like any other failure of perform.
                    put("result", JSONObject(it));
                }
                put("success", true)
                put("callbackName", callbackName);
            }.toString();

        }


        fun error(message: String?, callbackName: String): String {
            return JSONObject().apply {
                // With org.json, putting a null value removes the key, so a null message leaves
                // "error" out of the envelope.
                put("error", message);
                put("success", false);
                put("callbackName", callbackName);
            }.toString();
        }
    }

    /* 转义为JS单引号字符串中的内容 */
    private fun escapeJs(value: String): String {
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again; for example a'b becomes a\'b. U+2028 and U+2029 end a line inside a
        // JavaScript string literal, so they must be escaped too.
        return value.replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    private fun callbackJs(callbackName: String, results: String) {
        webView?.let {
            val callback = Runnable {
                val script = "javascript:FLNativeCallJS('${escapeJs(callbackName)}','${escapeJs(results)}')"
                it.evaluateJavascript(script, null)
                if (AppContext.isDebug) {
                    Log.d("JSBridge", script)
                }
            }
            // evaluateJavascript has to run on the UI thread, while perform normally runs on an
            // executor thread.
            UIThreadHelper.runOnUIThread(callback);
        }
    }

    internal fun callFunction(
        functionName: String,
        callbackName: String?,
        params: Map<String, String>
    ) {
        val bridgeFn = bridgeFunctionMap[functionName]
        when (bridgeFn) {
            // Without a callbackName the page gets no reply at all, whether the call fails or
            // succeeds.
            null -> {
                callbackName?.let {
                    callbackJs(callbackName, error("404 function not found", it))
                }
            }
            else -> {
                try {
                    val result = bridgeFn.perform(params)
                    callbackName?.let {
                        callbackJs(callbackName, success(result, it))
                    }
                } catch (e: Exception) {
                    if (AppContext.isDebug) {
                        // Debug builds let the exception escape onto the executor thread, so
                        // faults are not hidden.
                        throw e
                    } else {
                        e.printStackTrace()
                        callbackName?.let {
                            callbackJs(callbackName, error("app error", it))
                        }
                    }
                }
            }
        }
    }

    fun addBridgeFun(funName: String, bridgeFunction: BridgeFunction) {
        //判断是否已经存在
        if (funName.isEmpty()) {
            throw IllegalArgumentException("方法名不可以空")
        }
        // A repeated name replaces the earlier function; debug builds refuse this, release builds
        // only log a warning.
        if (bridgeFunctionMap[funName] != null) {
            if (AppContext.isDebug) {
                throw IllegalArgumentException("存在相同方法，会将先注册的方法覆盖！！！")
            } else {
                Logger.w("存在相同方法，会将先注册的方法覆盖！！！")
            }
        }
        bridgeFunctionMap[funName] = bridgeFunction
    }

    /* 绑定webView*/
    internal fun attach(webView: LxWebView) {
        this.webView = webView
    }

    /**
     * Does nothing while detached; in that case the callback is never invoked.
     */
    fun callJsFunction(funName: String, params: String, callback: (String) -> Unit) {
        webView?.callJsFunction(funName, params, callback)
    }

    internal fun detach() {
        this.webView = null
    }
}
