package com.netease.android.core.extension

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.netease.android.core.AppContext

/**
 * The color of a color resource id, resolved through AppContext.
 */
val @receiver:ColorRes Int.color: Int
    get() = AppContext.getColor(this)

/**
 * The text of a string resource id, resolved through AppContext.
 */
val @receiver:StringRes Int.string: String
    get() = AppContext.getString(this)

/**
 * Height of the system status bar in px.
 */
fun getStatusBarHeight(): Int = statusBarHeight
