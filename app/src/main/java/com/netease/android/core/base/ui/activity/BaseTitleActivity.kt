/*
 * A base activity with a fixed layout that holds a title bar container and a root view. onCreate
 * installs the default title bar first, then inflates the optional content layout into the root.
 * Subclasses give the title through titleText and the content through getContentLayoutResId, and
 * they receive the inflated view in onContentViewCreated. getLayoutResId is final, so subclasses
 * cannot replace this layout.
 */
package com.netease.android.core.base.ui.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.R
import com.netease.android.core.databinding.CoreActivityBaseTitleBinding
import com.netease.android.core.views.titlebar.CustomTitleBar
import com.netease.android.core.views.titlebar.TitleBar

abstract class BaseTitleActivity : BaseActivity() {
    final override fun getLayoutResId(): Int = R.layout.core__activity_base_title

    private val viewBinding: CoreActivityBaseTitleBinding by viewBinding(CoreActivityBaseTitleBinding::bind)

    var titleBar: TitleBar? = null

    /**
     * Clearing the container first means a new title bar replaces the old one instead of stacking
     * under it.
     */
    private fun initTitleBar(titleBar: TitleBar) {
        this.titleBar = titleBar
        viewBinding.titleBarContainer.removeAllViews()
        viewBinding.titleBarContainer.addView(titleBar.getView())
    }

    @CallSuper
    open fun defaultTitleBar(): TitleBar = CustomTitleBar(this).apply {
        setNavigationIcon(R.drawable.core__ic_back)
        setNavigationOnClickListener { onBackPressed() }
        setTitleText(titleText())
    }

    abstract fun titleText(): CharSequence

    @LayoutRes
    open fun getContentLayoutResId(): Int = 0

    @UiThread
    open fun onContentViewCreated(contentView: View) {

    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTitleBar(defaultTitleBar())
        // The default of 0 means there is no content view, and the inflation is skipped.
        if (getContentLayoutResId() > 0) {
            // The root supplies layout params; the inflated layout is then added to it explicitly.
            val contentView = layoutInflater.inflate(getContentLayoutResId(), viewBinding.root, false)
            viewBinding.root.addView(contentView)
            onContentViewCreated(contentView)
        }
    }

    fun replaceFragment(fragment: Fragment) {
        replaceFragment(R.id.root, fragment)
    }

    /**
     * This takes a color resource id, not a color value, and resolves it with ContextCompat.
     */
    fun setBackgroundColor(@ColorRes bgColor: Int) {
        viewBinding.root.setBackgroundColor(ContextCompat.getColor(this, bgColor))
    }
}
