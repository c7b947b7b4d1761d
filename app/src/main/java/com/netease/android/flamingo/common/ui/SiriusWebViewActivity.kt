/*
 * Shows a web page in a fragment container, configured by a WebPageConfig passed under the intent
 * extra "web_page_config". onCreate reads that config, finishes if it is absent, and creates the
 * web fragment. It adds a custom title bar only when the config allows third-party browsers, and
 * registers itself as the error-page provider. The fragment is kept as webStack. Back presses, the
 * error page and the menu actions all go through webStack to reach the current URL and history.
 * Title-bar callbacks (back, close) end the activity, and menu opens a bottom sheet of URL
 * actions.
 */
package com.netease.android.flamingo.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.netease.android.core.extension.copyToClipBoard
import com.netease.android.core.util.SystemPageStarter
import com.netease.android.core.webview.ErrorPageProvider
import com.netease.android.core.webview.LxWebViewFragment
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.core.webview.WebStack
import com.netease.android.core.webview.WebViewTitleAction
import com.netease.android.core.webview.protocol.base.WebCloseable
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog

class SiriusWebViewActivity : SiriusBaseActivity(), WebViewTitleAction, ErrorPageProvider, WebCloseable {

    /**
     * Set in onCreate before the fragment exists; the menu reads canCopyUrl from it.
     */
    private lateinit var webPageConfig: WebPageConfig
    /**
     * Null until onCreate creates the fragment, so every use is a safe call that does nothing
     * while it is null.
     */
    private var webStack: WebStack? = null

    companion object {

        /**
         * A null context starts nothing; the config is built from the URL alone, with the
         * builder's defaults.
         */
        fun start(context: Context?, url: String) {
            context?.let {
                val intent = Intent(context, SiriusWebViewActivity::class.java)
                val webPageConfig =
                    WebPageConfig.Builder(
                        url
                    ).build()
                intent.putExtra("web_page_config", webPageConfig)
                context.startActivity(intent)
            }
        }

        fun start(context: Context?, webPageConfig: WebPageConfig) {
            context?.let {
                val intent = Intent(context, SiriusWebViewActivity::class.java)
                intent.putExtra("web_page_config", webPageConfig)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.core__activity_fragment_container
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setStatusBarColorResId(R.color.white)

        // Without the extra there is no page to show, so the activity closes before any fragment
        // is added.
        val webPageConfig = intent.getParcelableExtra<WebPageConfig>("web_page_config")
        if (webPageConfig == null) {
            finish()
            return
        }
        this.webPageConfig = webPageConfig
        val webViewFragment = LxWebViewFragment.newInstance(webPageConfig)
        if (webPageConfig.canOpenByThirdPartyBrowser) {
            // When canOpenByThirdPartyBrowser is false, no title bar is set here, so this
            // activity's back/close/menu callbacks are not wired to a bar.
            webViewFragment.setWebViewTitleBar(SiriusWebViewTitleBar(this, this))
        }
        webViewFragment.setErrorPageProvider(this)
        webStack = webViewFragment
        replaceFragment(R.id.fContainer, webViewFragment)
    }

    override fun getErrorPage(): View {
        val errorPage = View.inflate(this, R.layout.common__webview_error_page, null)
        // Shows an empty string when there is no current URL yet.
        errorPage.findViewById<TextView>(R.id.url).text = webStack?.getCurrentUrl() ?: ""
        errorPage.findViewById<View>(R.id.tv_open_with_browser).setOnClickListener {
            SystemPageStarter.startBrowser(this, webStack?.getCurrentUrl())
        }
        return errorPage
    }

    override fun onBackPressed() {
        // Steps back through the page history first; the activity only closes once the web view
        // has nothing left to go back to.
        if (webStack?.canGoBack() == true) {
            webStack?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun goneWhenLoadSuccess(): Boolean = false
    /**
     * Unlike the system back key, the title bar's back button closes the whole activity without
     * stepping through page history.
     */
    override fun back() {
        close()
    }

    override fun menu() {
        showMenuDialog()
    }

    override fun close() {
        finish()
    }

    private fun showMenuDialog() {
        val dialog = SiriusBottomSheetDialog(this)
        dialog.setItemTextGravity(Gravity.CENTER)
        val menuItems = mutableListOf<MenuItem>()
        // The menu has two or three entries: open in browser and refresh are always present, and
        // copy is added only when the config allows it.
        menuItems.add(MenuItem(id = R.id.web_view__open_url_third_party, text = getString(R.string.common__t_open_with_browser)))
        if (webPageConfig.canCopyUrl) {
            menuItems.add(MenuItem(id = R.id.web_view__copy_url, text = getString(R.string.common__t_copy_url)))
        }
        menuItems.add(MenuItem(id = R.id.web_view__refresh, text = getString(R.string.core__t_refresh)))
        dialog.setItemList(menuItems)
        dialog.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemId: Int, itemData: MenuItem) {
                if (itemId == R.id.web_view__open_url_third_party) {
                    SystemPageStarter.startBrowser(this@SiriusWebViewActivity, webStack?.getCurrentUrl())
                } else if (itemId == R.id.web_view__copy_url) {
                    // Nothing is copied when there is no current URL.
                    webStack?.getCurrentUrl()?.copyToClipBoard()
                } else if (itemId == R.id.web_view__refresh) {
                    webStack?.refresh()
                }
            }
        })
        dialog.show()
    }
}
