/*
 * Shows short toast messages through Toasty, always with the application context and an icon
 * bitmap made from a vector drawable. The two network checks show a toast and return false only
 * when isNetworkConnected() is false, and return true without showing anything otherwise.
 */
@file:JvmName("ToastPopKt")

package com.netease.android.core.util

import android.widget.Toast

import com.netease.android.core.AppContext
import com.netease.android.core.R
import com.netease.android.core.extension.getString
import com.netease.android.core.window.toasty.Toasty

fun showSuccessInfo(msg: String) {
    AppContext.application.apply {
        Toasty.normal(
            this, msg,
            DrawableUtils.getBitmapFromVectorDrawable(this, R.drawable.window_icon_success_white)
        ).show()
    }
}

/**
 * The same toast as showSuccessInfo but with the fail icon. It returns the shown Toast; the return
 * inside apply exits the whole function.
 */
fun showFailInfo(msg: String): Toast {
    AppContext.application.apply {
        val toast = Toasty.normal(
            this, msg,
            DrawableUtils.getBitmapFromVectorDrawable(this, R.drawable.window_icon_fail_white)
        )
        toast.show()
        return toast
    }
}

/**
 * Callers can guard an action with this: true means connected and nothing was shown.
 */
fun checkNetAndShowNetUnavailableToast(): Boolean {
    if (!isNetworkConnected()) {
        Toasty.normal(
            AppContext.application,
            getString(R.string.core__s_net_unavailable),
            DrawableUtils.getBitmapFromVectorDrawable(AppContext.application, R.drawable.ic_unnet)
        ).show()
        return false
    }
    return true
}

/**
 * Differs from checkNetAndShowNetUnavailableToast only in its message, which says the action
 * cannot be done, and in its fail icon.
 */
fun checkNetAndShowErrorToast(): Boolean {
    if (!isNetworkConnected()) {
        Toasty.normal(
            AppContext.application,
            getString(R.string.core__s_net_unavailable_and_cannot_operate),
            DrawableUtils.getBitmapFromVectorDrawable(AppContext.application, R.drawable.window_icon_fail_white)
        ).show()
        return false
    }
    return true
}
