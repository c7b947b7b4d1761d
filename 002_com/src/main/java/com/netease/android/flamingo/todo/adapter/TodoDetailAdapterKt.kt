@file:JvmName("TodoDetailAdapterKt")

package com.netease.android.flamingo.todo.adapter

import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.netease.android.core.extension.setLeftDrawable
import com.netease.android.flamingo.resource.tool.tintSvg
import com.netease.android.flamingo.todo.R

/**
 * colorId comes before the required drawableId, so callers must pass drawableId by name to keep
 * the default colour.
 */
fun TextView.setSettingDrawable(
    @ColorRes colorId: Int = R.color.color_fill_6,
    @DrawableRes drawableId: Int
) {
    setLeftDrawable(tintSvg(drawableId, colorId))
}
