/*
 * Shows an advert's click-through URL in a full-screen WebView. launch puts the URL and an
 * optional back-icon resource into the intent; initUIAndData reads them, configures the WebView
 * and loads the page. JavaScript and DOM storage are enabled, page titles go to the title bar, and
 * url tracks the last finished page. SSL errors raise a dialog with continue and cancel buttons.
 * MyJavaScriptInterface is exposed to page scripts under the name in KEY_NAME.
 */
package cn.brametra.sdk.openadsdk.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import cn.brametra.sdk.openadsdk.R
import cn.brametra.sdk.openadsdk.config.AppConfig
import cn.brametra.sdk.openadsdk.utils.AdLogUtils

class AdvertWebActivity : AdvertBaseActivity() {
    companion object {

        /**
         * Page scripts reach MyJavaScriptInterface as a global object under this name.
         */
        const val KEY_NAME: String = "ynote"
        const val KEY_URL: String = "key_url"
        const val KEY_BACK_ID: String = "key_backId"

        /**
         * Returns without doing anything when the context is null or the URL is null or empty.
         * NEW_TASK lets a non-activity context start the screen. CLEAR_TOP clears any activities
         * above an existing instance of this screen in the task.
         */
        fun launch(context: Context?, clickUrl: String?, backResId: Int? = null) {
            if (context == null || TextUtils.isEmpty(clickUrl)) return

            val intent = Intent(context, AdvertWebActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(KEY_URL, clickUrl)
            // backResId may be null. The extra is then stored as null, and getIntExtra reads it
            // back as the default 0.
            intent.putExtra(KEY_BACK_ID, backResId)
            context.startActivity(intent)
        }
    }

    var webView: WebView? = null
    var iv_back: ImageView? = null
    var tv_title: TextView? = null

    override fun setLayoutId(): Int {
        return R.layout.advert_act_web
    }

    /**
     * Starts as the launch URL and is replaced by each finished page's URL.
     */
    var url: String = ""

    /**
     * 当发生ssl错误的时候，提示用户
     *
     * @param context
     * @param handler
     */
    private fun alertUserWhenReceivedSSLErrorFromWebViewClient(
        context: Context,
        handler: SslErrorHandler?,
    ) {
        // The SslErrorHandler is captured by the buttons: continue calls proceed and cancel calls
        // cancel.
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.advert_web_notification_error_ssl_cert_invalid)
        builder.setPositiveButton(
            R.string.advert_web_process_continue,
            DialogInterface.OnClickListener { _, _ -> handler?.proceed() })
        builder.setNegativeButton(
            R.string.advert_web_cancel,
            DialogInterface.OnClickListener { _, _ -> handler?.cancel() })
        val dialog = builder.create()
        dialog.show()
    }

    private fun initView() {
        iv_back?.setOnClickListener {
            finish()
        }
        // 0 is both the default for a missing extra and the value that keeps the layout's own back
        // icon.
        val backId = intent?.getIntExtra(KEY_BACK_ID, 0)
        if (backId != null && backId != 0) {
            iv_back?.setImageResource(backId)
        }
        val settings: WebSettings? = webView?.settings
        settings?.apply {
            javaScriptEnabled = true
            blockNetworkImage = false
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            setSupportZoom(true)
            useWideViewPort = true
            // The result is the WebView's default agent followed by "/Android", the app's version
            // name and " config(openWxEnable)".
            userAgentString = userAgentString + "/Android${AppConfig.getPackageVersionName()}" + configString
            mediaPlaybackRequiresUserGesture = false
        }
        turnHtml5FeaturesOn()
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                setCurrentTitle(title)
            }
        }
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String) {
                // The activity is qualified explicitly because the callback's own url parameter
                // shadows the field.
                this@AdvertWebActivity.url = url
                super.onPageFinished(view, url)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                super.onReceivedSslError(view, handler, error)
                alertUserWhenReceivedSSLErrorFromWebViewClient(this@AdvertWebActivity, handler)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Defers to the default WebViewClient behaviour, so the WebView loads the URL
                // itself.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        // 设置用于支持js回调的类
        webView?.addJavascriptInterface(MyJavaScriptInterface(), KEY_NAME)

    }

    private fun loadWebView() {
        // url is read at call time, so initUIAndData must copy it from the intent before this
        // runs.
        webView?.loadUrl(url)
        AdLogUtils.d("加载广告跳转地址:${url}")
    }

    /**
     * 基本上是尝试开启html5的一些特性
     */
    @SuppressLint("SdCardPath")
    private fun turnHtml5FeaturesOn() {
        val settings = webView?.settings
        settings?.apply {
            // File access is switched off, while DOM storage and database storage stay on for page
            // scripts.
            allowFileAccess = false
            this.domStorageEnabled = true
            this.databaseEnabled = true
        }
    }

    private val configString: String
        get() = " config(openWxEnable)"


    override fun initUIAndData(savedInstanceState: Bundle?) {
        webView = findViewById(R.id.webView)
        iv_back = findViewById(R.id.iv_back)
        tv_title = findViewById(R.id.tv_title)
        // A missing URL extra becomes an empty string instead of null.
        val intExtra = intent?.getStringExtra(KEY_URL)
        this.url = intExtra ?: ""
        initView()
        loadWebView()
    }

    /**
     * 交互接口
     */
    inner class MyJavaScriptInterface {
        @JavascriptInterface
        fun openWeixin(url: String?) {
        }
    }

    private fun setCurrentTitle(title: String?) {
        tv_title?.text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is styled before super.onCreate, which sets the layout and calls
        // initUIAndData.
        setStatusBarColor(R.color.c_F9F9FB)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        webView = findViewById(R.id.webView)
        iv_back = findViewById(R.id.iv_back)
        tv_title = findViewById(R.id.tv_title)
    }
}
