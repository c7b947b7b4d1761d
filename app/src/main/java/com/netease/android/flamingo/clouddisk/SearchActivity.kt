/*
 * Hosts the search screen, whose content comes from view binding rather than a layout resource id.
 * The companion start launches it from a Context.
 */
package com.netease.android.flamingo.clouddisk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.clouddisk.databinding.CloudActivitySearchBinding

class SearchActivity : BaseActivity() {
    override fun getLayoutResId(): Int {
        return 0
    }

    /**
     * The content view is set here from the binding root, not from getLayoutResId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)
        val rootView = CloudActivitySearchBinding.inflate(layoutInflater)
        setContentView(rootView.root)
    }

    companion object {
        fun start(context: Context?) {
            // A null context does nothing.
            context?.run {
                startActivity(Intent(this, SearchActivity::class.java))
            }
        }
    }
}
