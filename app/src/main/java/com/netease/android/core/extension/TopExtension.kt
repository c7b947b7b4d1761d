/*
 * Looks up resources without asking the caller for a Context. App resources go through AppContext,
 * while the status bar height is read from the platform's own resources.
 */
package com.netease.android.core.extension

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.netease.android.core.AppContext

/**
 * The "status_bar_height" dimen is looked up in the system resources under the "android" package,
 * so the app's resources play no part.
 */
val statusBarHeight: Int
    get() = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"))

/**
 * These resolve through AppContext, so they need no Context from the caller.
 */
fun getString(@StringRes resId: Int): String = AppContext.getString(resId)

/**
 * The resource text is used as a format string, with formatArgs spread into it.
 */
fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = AppContext.getString(resId, *formatArgs)

/**
 * The string resource's text, read as R.string.x.getString().
 */
@JvmName("getStringOf")
fun @receiver:StringRes Int.getString(): String = AppContext.getString(this)

fun getColor(@ColorRes resId: Int): Int = AppContext.getColor(resId)

/**
 * The !! throws a NullPointerException if AppContext returns no drawable.
 */
fun getDrawable(@DrawableRes resId: Int): Drawable = AppContext.getDrawable(resId)!!

fun getQuantityString(@PluralsRes resId: Int, value: Int): String = AppContext.getQuantityString(resId, value)
