/*
 * Hosts one web fragment built from a WebPageConfig carried in the launching intent under
 * "web_page_config". Both start helpers put the same extra, the URL form building a default config
 * first. Back presses walk the fragment's page history before the activity closes.
 */
package com.netease.android.core.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.R
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.webview.protocol.base.WebCloseable

class LxWebActivity : BaseActivity(), WebCloseable {
    /**
     * Assigned in onCreate; stays null when the config is missing and the activity finishes.
     */
    private var webStack: WebStack? = null

    companion object {
        fun start(context: Context?, webPageConfig: WebPageConfig) {
            // A null context skips the launch silently.
            context?.let {
                val intent = Intent(it, LxWebActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK lets callers holding a non-activity context start this
                // screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("web_page_config", webPageConfig)
                it.startActivity(intent)
            }
        }

        fun start(context: Context?, url: String) {
            context?.let {
                val intent = Intent(it, LxWebActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val webPageConfig = WebPageConfig.Builder(url).build()
                intent.putExtra("web_page_config", webPageConfig)
                it.startActivity(intent)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.core__activity_fragment_container
    }

    override fun onBackPressed() {
        // Comparing to true lets a null stack fall through to the default back handling.
        if (webStack?.canGoBack() == true) {
            webStack?.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()

        val webPageConfig = intent.getParcelableExtra<WebPageConfig>("web_page_config")

        // Without a config there is no page to show, so the activity closes before any fragment is
        // created.
        if (webPageConfig == null) {
            finish()
            return
        }
        if (!webPageConfig.isShowTitleBar) {
            setFitStatusBar()
        }

        val webViewFragment = LxWebViewFragment.newInstance(webPageConfig)
        // The fragment doubles as the back-navigation stack used by onBackPressed.
        webStack = webViewFragment
        replaceFragment(R.id.fContainer, webViewFragment)
    }
}
