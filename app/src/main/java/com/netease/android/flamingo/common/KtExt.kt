/*
 * Shows toasts from top-level helpers and returns the Toast shown. Plain toasts are built through
 * SiriusToast with an optional icon, and string resources are resolved first. Failure and success
 * toasts hand the message to the shared resource toast helpers.
 */
package com.netease.android.flamingo.common

import android.widget.Toast
import androidx.annotation.StringRes
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.SiriusToast
import com.netease.android.flamingo.resource.toast.showFailedToast
import com.netease.android.flamingo.resource.toast.showSuccessToast
import kotlin.jvm.JvmOverloads

fun toast(message: CharSequence, imageResId: Int? = null): Toast {
    return SiriusToast.Builder()
        .setMessage(message)
        .setIcon(imageResId)
        .show()
}

fun toast(@StringRes strId: Int, imageResId: Int? = null): Toast {
    return toast(getString(strId), imageResId)
}

fun CharSequence.toast() = toast(this, null)

@JvmOverloads
fun toastFailure(message: CharSequence, imageResId: Int? = R.drawable.ic_failure): Toast {
    return showFailedToast(message)
}

@JvmName("toastFailureOf")
fun CharSequence.toastFailure() = toastFailure(this)

@JvmOverloads
fun toastSuccess(message: CharSequence, imageResId: Int? = R.drawable.ic_success): Toast {
    return showSuccessToast(message)
}
