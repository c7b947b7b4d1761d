/*
 * An abstraction over a title bar: getView gives the View to place in a layout, and the setters
 * configure the navigation icon and its click, the title, and an extra view on the right.
 */
package com.netease.android.core.views.titlebar

import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface TitleBar {
    fun getView(): View

    fun setNavigationIcon(@DrawableRes iconResId: Int)

    fun setTitleText(titleText: CharSequence)

    fun setTitleText(@StringRes resId: Int)

    fun setNavigationOnClickListener(listener: View.OnClickListener)

    fun setRightView(view: View, lp: ViewGroup.LayoutParams? = null)

}
