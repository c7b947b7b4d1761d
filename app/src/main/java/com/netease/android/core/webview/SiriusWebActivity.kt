/*
 * Hosts one web page in a full-screen fragment. start packs the url and a title-bar flag into an
 * Intent, the lazy webFragment reads them back from the activity's own intent, and onCreate adds
 * that fragment to the container. Back presses first walk the fragment's web history and close the
 * activity only when no earlier page exists.
 */
package com.netease.android.core.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.R
import com.netease.android.core.base.ui.activity.BaseActivity

/**
 * webview activity
 */
class SiriusWebActivity : BaseActivity() {

    companion object ActivityLauncher {
        /**
         * 静态启动方法
         * @param url 需要打开的地址.
         * @param showTitleBar 是否显示标题栏.
         */
        fun start(context: Context?, url: String?, showTitleBar: Boolean) {
            // With a null context nothing is started and no error is raised.
            context?.let {
                val intent = Intent(context, SiriusWebActivity::class.java).apply {
                    // These keys must match the ones read in the webFragment initializer; a null
                    // url is stored as is.
                    putExtra("url", url)
                    putExtra("show_title_bar", showTitleBar)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * 懒加载 WebViewFragment 实例
     */
    private val webFragment: SiriusWebViewFragment by lazy {
        // Built on first access in onCreate; a missing show_title_bar extra defaults to false, so
        // the title bar is then hidden.
        SiriusWebViewFragment.FragmentFactory.newInstance(
            intent.getStringExtra("url"), intent.getBooleanExtra(
                "show_title_bar", false
            )
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.core__activity_fragment_container
    }


    override fun onBackPressed() {
        // Checking history first makes back step through visited pages; only with no history does
        // the default back handling finish the activity.
        if (this.webFragment.canGoBack()) {
            this.webFragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate sets the content view; the fragment hides its own title bar unless
        // show_title_bar is true.
        super.onCreate(savedInstanceState)
        // The layout from getLayoutResId supplies fContainer.
        addFragment(
            R.id.fContainer, webFragment
        )
    }

}
