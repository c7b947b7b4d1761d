/*
 * Base activity that styles the system bars once the superclass onCreate has run.
 */
package com.netease.android.flamingo.common.ui

import android.os.Bundle
import androidx.annotation.CallSuper
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.flamingo.common.R

abstract class SiriusBaseActivity : BaseActivity() {

    /**
     * Subclasses must call this so the bar styling is applied.
     */
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        // The status bar takes the window background color, so overriding getWindowBgColor changes
        // both.
        setStatusBarColorResId(getWindowBgColor())
        setNavColor(R.color.color_fill_1)
    }

    /**
     * Defaults to true. Nothing in this class reads it.
     */
    open fun fitStatusBar(): Boolean = true

    override fun getWindowBgColor(): Int = R.color.color_fill_2
}
