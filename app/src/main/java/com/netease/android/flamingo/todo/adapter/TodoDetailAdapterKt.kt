@file:JvmName("TodoDetailAdapterKt")

package com.netease.android.flamingo.todo.adapter

import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.flamingo.todo.R

/**
 * colorId comes before the required drawableRes, so callers must pass drawableRes by name to keep
 * the default colour.
 */
fun TextView.setSettingDrawable(
    @ColorRes colorId: Int = R.color.color_fill_6,
    @DrawableRes drawableRes: Int
) {
    setLeftDrawable(tintSvg(drawableRes, colorId))
}
