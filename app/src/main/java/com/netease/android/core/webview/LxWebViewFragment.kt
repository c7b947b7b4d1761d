/*
 * Hosts a web page in a fragment, set up from a WebPageConfig read from the fragment arguments.
 * onInflated adds the title bar, builds the LxWebView, applies the config and loads the configured
 * URL, so the config must have been read by initArgs first. The fragment is also the web view's
 * controller, so it handles URL overrides, page start and finish, titles, errors and file
 * choosing. A file pick is split across two calls: the WebView's callback is stored, the picker is
 * started, and dealResult answers that callback when the result comes back. hasLoadedError, set on
 * error and cleared on page start, decides whether onPageFinished removes the error page.
 */
package com.netease.android.core.webview

import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.R
import com.netease.android.core.base.ui.fragment.BaseFragment
import com.netease.android.core.databinding.CoreFragmentLxWebviewBinding
import com.netease.android.core.log.Logger
import com.netease.android.core.util.SystemPageStarter

open class LxWebViewFragment : BaseFragment(), WebViewController, WebStack, WebViewTitleAction {

    companion object {

        /**
         * Request code that links the picker started in openFileChooser to the branch handled in
         * dealResult.
         */
        private const val REQUEST_FILE = 100

        /**
         * [WebPageConfig]
         */
        const val EXTRA_WEB_PAGE_CONFIG = "web_page_config"

        /**
         * 使用[WebPageConfig]新建一个[LxWebViewFragment]
         */
        fun newInstance(webPageConfig: WebPageConfig): LxWebViewFragment {
            val fragment = LxWebViewFragment()
            val bundle = Bundle()
            // Placing the config in the arguments bundle lets the platform restore it when the
            // fragment is recreated.
            bundle.putParcelable(EXTRA_WEB_PAGE_CONFIG, webPageConfig)
            fragment.arguments = bundle


            return fragment
        }

    }

    /**
     * Null until onInflated, which creates a DefaultWebViewTitleBar unless setWebViewTitleBar was
     * called before then.
     */
    private var webViewTitleBar: WebViewTitleBar? = null
    /**
     * initWebView fills this with a DefaultErrorPageProvider if it is still null. A later
     * setErrorPageProvider call replaces it for errors that follow.
     */
    private var errorPageProvider: ErrorPageProvider? = null

    /**
     * Lazy because it needs lxWebView, which exists only after initWebView. It is read only where
     * errorPageProvider is null.
     */
    private val defaultErrorPageProvider: DefaultErrorPageProvider by lazy {
        DefaultErrorPageProvider(lxWebView)
    }

    /**
     * Assigned only when the arguments carry a config. Without one, the activity is finished
     * instead.
     */
    private lateinit var webPageConfig: WebPageConfig

    private val viewBinding by viewBinding(CoreFragmentLxWebviewBinding::bind)

    private lateinit var lxWebView: LxWebView
    /**
     * Copied from the config by initWithConfig, which is why loadUrl runs after it.
     */
    private var originUrl: String? = null

    /**
     * The error view currently in the content container, kept so it can be removed before a new
     * one is added or once a load succeeds.
     */
    private var errorPageView: View? = null

    private var hasLoadedError = false

    override fun getLayoutResId(): Int {
        return R.layout.core__fragment_lx_webview
    }

    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        // If the arguments have no config, the host activity is finished rather than showing an
        // empty page.
        args.getParcelable<WebPageConfig>(EXTRA_WEB_PAGE_CONFIG)?.let {
            webPageConfig = it
        } ?: let {
            activity?.finish()
        }
    }


    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        if (webViewTitleBar == null) {
            webViewTitleBar = DefaultWebViewTitleBar(requireContext(), this)
        }
        // Index 0 places the title bar above the content area in the container.
        viewBinding.container.addView(webViewTitleBar!!.getView(), 0)
        // The web view must exist before initWithConfig and loadUrl, and originUrl is only set
        // inside initWithConfig.
        initWebView()
        initWithConfig()
        loadUrl(originUrl)

    }

    private fun initWebView() {
        // The default error provider is bound to this new web view, so it shows its page for this
        // instance.
        lxWebView = LxWebView(requireContext()).apply {
            if (errorPageProvider == null) {
                errorPageProvider = DefaultErrorPageProvider(this)
            }
        }
        viewBinding.content.addView(lxWebView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        // Routes the web view's callbacks (URL overrides, page events, errors, file chooser) to
        // this fragment.
        lxWebView.setWebViewController(this)
        // Downloads are not handled in-page. The link is handed to the system browser through a
        // post on the web view.
        lxWebView.setDownloadListener { url, _, _, _, _ ->
            lxWebView.post {
                // 使用系统浏览器打开下载链接
                SystemPageStarter.startBrowser(requireActivity(), url)
            }
        }
    }

    private fun initWithConfig() {
        originUrl = webPageConfig.url
        // The configured title is applied only when the bar is shown and a title is given. The
        // menu is toggled separately.
        if (webPageConfig.isShowTitleBar) {
            webPageConfig.title?.let {
                webViewTitleBar?.setTitleText(it)
            }
        } else {
            webViewTitleBar?.hideTitleBar()
        }
        if (webPageConfig.isShowMenu) {
            webViewTitleBar?.showMenu()
        } else {
            webViewTitleBar?.hideMenu()
        }
    }

    override fun openFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        // Stored so dealResult can answer the WebView once the picker returns. Returning true
        // means the fragment will call the callback itself.
        this.filePathCallback = filePathCallback
        return openFileChooser()
    }

    private var filePathCallback: ValueCallback<Array<Uri>?>? = null

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun openFileChooser(): Boolean {
        try {
            // Asks for openable image content and allows picking more than one item.
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true) //多选
            }
            startActivityForResult(
                Intent.createChooser(intent, "Image Chooser"),
                REQUEST_FILE
            )
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        dealResult(data, requestCode, resultCode)
    }

    private fun dealResult(data: Intent?, requestCode: Int, resultCode: Int) {
        // Only REQUEST_FILE results are handled; any other request code is ignored.
        when (requestCode) {
            REQUEST_FILE -> {
                // A cancelled pick arrives with no data; the callback is still answered, with
                // null.
                if (data?.data == null && data?.clipData == null) {
                    //上传的文件为空
                    filePathCallback?.onReceiveValue(null)
                } else {
                    // A single-item result in data takes precedence. If both data and clipData are
                    // set, only the single URI is sent.
                    when {
                        data.data != null -> {
                            //单选
                            filePathCallback?.onReceiveValue(
                                arrayOf(
                                    data.data
                                ).requireNoNulls()
                            )
                        }
                        data.clipData != null -> {
                            //多选
                            val uris = fetchMultiUriFromIntent(data)
                            filePathCallback?.onReceiveValue(uris)
                        }
                    }
                }
            }
        }

    }

    //多选的uri获取
    private fun fetchMultiUriFromIntent(intent: Intent?): Array<Uri> {
        if (intent?.clipData != null) {
            val clipData: ClipData =
                intent.clipData ?: return emptyArray()
            // One slot per clip item. For example, three picked images give an array of three
            // URIs. requireNoNulls throws if any item has no URI.
            val uris = arrayOfNulls<Uri>(clipData.itemCount)
            for (i in 0 until clipData.itemCount) {
                val item = clipData.getItemAt(i)
                uris[i] = item.uri

            }
            return uris.requireNoNulls()

        }
        return emptyArray()
    }

    override fun onLoadResource(view: WebView, url: String) {

    }


    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString()
        // For example, "tel:123" starts the dialer and returns true, and "mailto:a" returns true
        // without loading. A URL starting with "http" goes to super, and so does a null URL.
        return if (interceptSpecialProtocol(url)
            || (url != null && !(url.startsWith("http") || url.startsWith("https")))
        ) {
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun bindToken(request: WebResourceRequest?) {
        super.bindToken(request)
    }

    /**
     * This older overload only checks for tel URLs; it does not block other schemes.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (interceptSpecialProtocol(url)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Clears the flag for the new load, so an error from an earlier page does not keep the
        // error view on screen.
        hasLoadedError = false
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Skipped while the host is finishing or destroyed. The config decides whether page titles
        // replace the configured title.
        if (activity?.isDestroyed != true && activity?.isFinishing != true
            && webPageConfig.isUseReceivedWebTitle
        ) {
            title?.let {
                webViewTitleBar?.setTitleText(it)
            }

        }
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int?,
        errorDesc: String?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // The flag is set for every error, but only a lost connection shows an error page. An
        // unresolved host changes nothing else here.
        hasLoadedError = true
        if (errorDesc == "net::ERR_NAME_NOT_RESOLVED") {
            //找不到服务器
        } else if (errorDesc == "net::ERR_INTERNET_DISCONNECTED") {
            // The old error view is removed first so repeated errors do not stack views.
            errorPageView?.let {
                viewBinding.content.removeView(it)
            }
            errorPageView = (errorPageProvider ?: defaultErrorPageProvider).getErrorPage()
            viewBinding.content.addView(errorPageView)
        }

    }


    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!hasLoadedError) {
            // The error view is removed only when this load had no error and the provider asks for
            // removal on success.
            errorPageView?.takeIf { (errorPageProvider ?: defaultErrorPageProvider).goneWhenLoadSuccess() }
                ?.let {
                    viewBinding.content.removeView(it)
                }
        }

    }

    private fun loadUrl(url: String?) {
        url?.let {
            var realUrl = it
            // URLUtil.guessUrl fills in a missing scheme, so a bare host such as example.com is
            // loaded as an http URL.
            if (!URLUtil.isValidUrl(realUrl)) {  //是否是一个有效的url
                realUrl = URLUtil.guessUrl(realUrl)
            }
            lxWebView.loadUrl(realUrl)
        } ?: kotlin.run {
            // A null URL is only logged, and nothing is loaded.
            Logger.wtf("The url is null, i can't help you.")
        }

    }

    /**
     * This is a prefix check: any URL whose text begins with "tel" starts the dialer and is
     * reported as consumed.
     */
    private fun interceptSpecialProtocol(url: String?): Boolean {
        if (isTelProtocol(url)) {
            SystemPageStarter.startCallPhone(context, Uri.parse(url))
            return true
        }
        return false
    }

    private fun isTelProtocol(url: String?): Boolean {
        return url?.startsWith("tel") ?: false
    }

    override fun back() {
        // Uses the activity's back handling, unlike goBack, which moves back in the web view's
        // history.
        activity?.onBackPressed()
    }

    override fun close() {
        activity?.finish()
    }

    override fun refresh() {
        lxWebView.reload()
    }

    override fun canGoBack(): Boolean {
        return lxWebView.canGoBack()
    }

    override fun canGoForward(): Boolean {
        return lxWebView.canGoForward()
    }

    override fun getCurrentUrl(): String? {
        return lxWebView.url
    }

    override fun goBack() {
        lxWebView.goBack()
    }

    override fun goForward() {
        lxWebView.goForward()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the web view when the fragment is destroyed, after the base class has run its
        // own teardown.
        lxWebView.destroy()
    }

    fun setWebViewTitleBar(webViewTitleBar: WebViewTitleBar) {
        // Takes effect on the next onInflated; called after that, the new bar is never added to
        // the layout.
        this.webViewTitleBar = webViewTitleBar
    }

    fun setErrorPageProvider(errorPageProvider: ErrorPageProvider) {
        this.errorPageProvider = errorPageProvider
    }
}
