/*
 * Shows a web page for a login risk check inside `LoginRiskFragment`. `start` wraps the URL in a
 * `WebPageConfig` extra. `onCreate` reads that config back, closes at once when it is missing,
 * fits the status bar when no title bar is shown, and keeps the fragment as the `WebStack`.
 */
package com.netease.android.flamingo.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.webview.WebPageConfig
import com.netease.android.core.webview.WebStack
import com.netease.android.core.webview.protocol.base.WebCloseable
import com.netease.android.flamingo.R

/**
 * 登录风控页面，展示webview
 */
class LoginRiskActivity : BaseActivity(), WebCloseable {

    /**
     * Null until `onCreate` finds a config and adds the fragment.
     */
    private var webStack: WebStack? = null

    companion object {
        fun start(context: Context?, url: String) {
            context?.let {
                Intent(it, LoginRiskActivity::class.java).apply {
                    // Assigns rather than adds flags, replacing any others; `NEW_TASK` lets
                    // non-Activity contexts start this screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra(
                        "web_page_config",
                        WebPageConfig.Builder(url).build()
                    )
                    it.startActivity(this)
                }
            }
        }
    }

    override fun getLayoutResId() = R.layout.core__activity_fragment_container
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        // The key must match the one written in `start`; without the extra the activity finishes
        // immediately.
        val config = intent.getParcelableExtra<WebPageConfig?>("web_page_config")
        if (config == null) {
            finish()
            return
        }
        if (!config.isShowTitleBar) {
            setFitStatusBar()
        }
        // The same fragment instance is kept as `webStack` and placed into the container.
        webStack = LoginRiskFragment.newInstance(config).also {
            replaceFragment(R.id.fContainer, it)
        }
    }
}
