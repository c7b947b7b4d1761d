/*
 * A fragment that shows one SiriusWebView and acts as its WebViewEventListener. newInstance stores
 * the url and title-bar flag in the arguments. onInflated wires the navigation button, builds the
 * web view, hides the title bar when needed and loads the url. Page-load callbacks route urls
 * starting with "tel" to UrlRouter instead of the web view and show each finished page's url in
 * the title bar. The hosting activity drives back navigation through canGoBack and goBack, and
 * onDestroy releases the web view.
 */
package com.netease.android.core.webview

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.netease.android.core.R
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.router.UrlRouter

/**
 * 通用 WebView Fragment.
 * {@see SiriusWebActivity}
 *
 */
class SiriusWebViewFragment : BaseFragment(), WebViewEventListener {
    /**
     * Filled from the arguments in onInflated; when it stays null, loadUrl skips loading.
     */
    private var url: String? = null

    companion object FragmentFactory {
        /**
         * The keys must match those read back in onInflated.
         */
        fun newInstance(url: String?, shouldShowTitleBar: Boolean): SiriusWebViewFragment {
            return SiriusWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putBoolean("show_title_bar", shouldShowTitleBar)
                }
            }
        }
    }

    /**
     * Set in initWebView during onInflated; canGoBack, goBack, loadUrl and onDestroy read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var siriusWebView: SiriusWebView

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    /**
     * String overload of the url hook; a true result reports the url as handled here, while every
     * other url goes to the listener's default.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // 处理外部跳转逻辑, 拨打电话等
        if (handleExternalScheme(url)) {
            return true
        }

        return super.shouldOverrideUrlLoading(view, url)
    }


    override fun onPageCommitVisible(view: WebView, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    fun canGoBack(): Boolean {
        return this.siriusWebView.canGoBack();
    }

    /**
     * 加载url
     * @param url 需要加载的 url
     */
    fun loadUrl(url: String?) {
        // A null url is ignored instead of being passed to the web view.
        url?.let {
            siriusWebView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed after the fragment itself, which ends its page loading and
        // callbacks.
        siriusWebView.destroy()
    }

    /**
     * 重写 Fragment layoutId
     */
    override fun getLayoutResId(): Int {
        return R.layout.core__fragment_sirius_webview
    }

    fun goBack() {
        siriusWebView.goBack()
    }

    private fun initNavigation() {
        // Delegates to the activity's back handling, so in SiriusWebActivity the button also steps
        // back through history before closing.
        requireView().findViewById<AppCompatImageView>(R.id.navigation).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * 创建 SiriusWebView 实例
     */
    private fun initWebView() {
        // If onInflated runs again for a new view, the previous web view is destroyed before a
        // fresh one replaces it.
        if (::siriusWebView.isInitialized) {
            siriusWebView.destroy()
        }
        siriusWebView = SiriusWebView(requireContext())
        val container = requireView().findViewById<LinearLayout>(R.id.container)
        container.addView(
            siriusWebView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Registers this fragment to receive the page and url callbacks overridden below.
        siriusWebView.setWebViewController(this)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }

    /**
     * 判断链接是否为拨打电话事件
     * @param url 需要判断的 url
     * @return 判断结果
     */
    fun isTelUrl(url: String?): Boolean {
        // For example "tel:123" gives true; null gives false because null == true is false.
        return url?.startsWith("tel") == true
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {

        // here, 初始化navigation
        this.initNavigation()

        // here, 初始化  WebView.
        this.initWebView()

        // here, 获取入参, 没有参数时同样隐藏标题栏.
        url = arguments?.getString("url")
        if (arguments?.getBoolean("show_title_bar") != true) {
            val titlebar = requireView().findViewById<View>(R.id.titlebar)
            titlebar.visibility = View.GONE
        }

        // here, 进行加载.
        loadUrl(url)

    }

    /**
     * 外部链接跳转处理
     */
    fun handleExternalScheme(url: String?): Boolean {
        if (isTelUrl(url)) {
            val parse = Uri.parse(url)
            // The parsed Uri goes to UrlRouter with the fragment's context, and true is returned
            // whatever the router does.
            UrlRouter.open(context, parse)
            return true
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // Same handling as the string overload; a null request yields a null url, which fails the
        // tel check and falls through.
        if (handleExternalScheme(request?.url?.toString())) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // False tells WebView that this code will not call filePathCallback.
        return false
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // 页面未被销毁或关闭时, 将 url 显示到标题栏
        if (activity?.isDestroyed != true && activity?.isFinishing != true) {
            url?.let {
                // The title shows the raw url, not the page's document title.
                this.view?.findViewById<TextView>(R.id.titleTextView)?.text = url
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
