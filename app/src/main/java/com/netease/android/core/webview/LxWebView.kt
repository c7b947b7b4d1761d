/*
 * WebView that configures its settings on construction, installs its own client and chrome client,
 * and exposes a JavaScript object named "bridge" whose callNativeAsync passes parsed URIs to a
 * ProtocolDispatcher. Native handlers sit in that dispatcher by namespace and are reached through
 * addJsBridge and getJsBridge. callJsFunction goes the other way, calling the page's
 * FLNativeCallJS on the UI thread. setWebViewController hands one controller to both clients.
 */
package com.netease.android.core.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.webview.protocol.WebJsBridge
import com.netease.android.core.webview.protocol.base.JSBridge
import com.netease.android.core.webview.protocol.base.ProtocolDispatcher
import kotlin.LazyThreadSafetyMode
import org.json.JSONObject

/**
 * @purpose WebView 封装类型，包含JsInterface，WebViewClient，WebChromeClient 等文件统一注入
 */
@SuppressLint("SetJavaScriptEnabled")
open class LxWebView : WebView {

    /**
     * The unsynchronized lazy is forced during construction by the addJsBridge call in doInit, so
     * it exists before any page can call the bridge from its background thread.
     */
    private val protocolDispatcher: ProtocolDispatcher by lazy(LazyThreadSafetyMode.NONE) {
        ProtocolDispatcher(this)
    }

    /**
     * Both clients are forced in doInit when installed, so setWebViewController later reaches the
     * instances the WebView actually uses.
     */
    private val siriusWebViewClient: LxWebViewClient by lazy(LazyThreadSafetyMode.NONE) {
        LxWebViewClient()
    }

    private val siriusWebChromeClient by lazy(LazyThreadSafetyMode.NONE) {
        LxWebChromeClient()
    }

    constructor(context: Context) : super(context) {
        doInit()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        doInit()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun doInit() {
        settings.javaScriptEnabled = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
        //是否使用 WebView 的地理定位接口
        settings.setGeolocationEnabled(true)
        //默认webview不允许https与http 内容混合使用，添加下面代码允许
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        WebView.setWebContentsDebuggingEnabled(AppContext.isDebug())
        settings.run {
            // Appends the app marker to the default user agent instead of replacing it.
            userAgentString = userAgentString + WebViewConst.SIRIUS_UA
        }

        addJavascriptInterface(JsInterface(), "bridge")

        this.webViewClient = siriusWebViewClient

        this.webChromeClient = siriusWebChromeClient

        // A default bridge handler is registered under a fixed namespace at construction.
        addJsBridge("lingxi.com", WebJsBridge())
    }

    private fun generateJsFunName(funName: String, params: List<String>): String {
        val mParamsString = StringBuilder()
        params.forEachIndexed { index, param ->
            mParamsString.apply {
                if (index > 0) {
                    append(",")
                }
                append("'${param}'")
            }
        }
        return "javascript:${funName}(${mParamsString})"
    }

    override fun destroy() {
        super.destroy()
        protocolDispatcher.destroy()
    }

    inner class JsInterface {
        @JavascriptInterface
        fun callNativeAsync(url: String?) {
            try {
                // Null URLs are ignored; parse or dispatch errors are rethrown in debug builds and
                // only printed otherwise.
                if (url == null) {
                    return
                }
                val uri = Uri.parse(url)
                protocolDispatcher.execute(uri)
            } catch (e: Exception) {
                if (AppContext.isDebug()) {
                    throw e
                } else {
                    e.printStackTrace()
                }
            }
        }

        private fun checkUrl(): Boolean {
            return try {
                Uri.parse(url).host?.contains("netease.com")
            } catch (e: Exception) {
                false
            } ?: false
        }
    }

    fun setWebViewController(webViewController: WebViewController) {
        // The same controller goes to both clients.
        siriusWebViewClient.setWebViewController(webViewController)
        siriusWebChromeClient.setWebViewController(webViewController)
    }

    fun addJsBridge(nameSpace: String, jsBridge: JSBridge) {
        protocolDispatcher.addJsBridge(nameSpace, jsBridge)
    }

    /**
     * 执行js
     * 限定params为string类型
     */
    fun callJsFunction(funName: String, params: String, callback: ((String) -> Unit)) {
        // evaluateJavascript has to run on the UI thread, so the call is posted there; the
        // callback receives the script result as a JSON string.
        UIThreadHelper.runOnUIThread {
            evaluateJavascript(
                "javascript:FLNativeCallJS('${funName}',${JSONObject.quote(params)})"
            ) {
                callback.invoke(it)
            }
        }
    }

    fun getJsBridge(nameSpace: String): JSBridge? {
        return protocolDispatcher.getJsBridge(nameSpace)
    }
}
