/*
 * Thin wrappers over SiriusDialog.showDialog for three common dialog shapes: a two-button confirm,
 * a single-button acknowledgement, and the same acknowledgement with a callback. Every button
 * listener here runs the caller's callback first and then dismisses the dialog. Texts that are not
 * passed in are read from AppContext string resources.
 */
package com.netease.android.flamingo.common.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.R

/**
 * Default button texts are resolved from AppContext each time the function is called. Both buttons
 * dismiss after running their callback, and a null cancelClick still dismisses. Unlike the other
 * helpers, this one does not return the Dialog.
 */
fun showAlert(
    activity: Activity,
    title: String,
    message: String? = null,
    cancelText: String? = AppContext.getString(R.string.core__cancel),
    okText: String? = AppContext.getString(R.string.core__ok),
    touchOutsideClose: Boolean = true,
    cancelClick: (() -> Unit)? = null,
    okClick: () -> Unit,
) {
    SiriusDialog.showDialog(
        context = activity,
        title = title,
        content = message,
        btnNegativeText = cancelText,
        btnPositiveText = okText,
        canCanceledOnTouchOutside = touchOutsideClose,
        negativeListener = { dialog, _ ->
            cancelClick?.invoke()
            dialog.dismiss()
        },
        positiveListener = { dialog, _ ->
            okClick.invoke()
            dialog.dismiss()
        })
}

fun showIKnownDialog(
    activity: Activity,
    title: String,
    message: String? = "",
    touchOutsideClose: Boolean = true,
    contentGravity: Int = Gravity.CENTER
): Dialog {
    return SiriusDialog.showDialog(
        context = activity,
        title = title,
        content = message,
        btnNegativeText = "",
        btnPositiveText = AppContext.getString(R.string.common__text_i_known),
        canCanceledOnTouchOutside = touchOutsideClose,
        positiveListener = { dialog, _ ->
            if (dialog != null) {
                dialog.dismiss()
            }
        },
        contentGravity = contentGravity
    )
}

/**
 * Unlike showIKnownDialog, message is non-null and there is no contentGravity parameter, so
 * showDialog's own default applies.
 */
fun showIKnownDialogWithAction(
    activity: Activity,
    title: String,
    message: String = "",
    touchOutsideClose: Boolean = true,
    action: () -> Unit,
): Dialog {
    return SiriusDialog.showDialog(
        context = activity,
        title = title,
        content = message,
        btnNegativeText = "",
        btnPositiveText = AppContext.getString(R.string.common__text_i_known),
        canCanceledOnTouchOutside = touchOutsideClose,
        positiveListener = { dialog, _ ->
            action.invoke()
            if (dialog != null) {
                dialog.dismiss()
            }
        })
}
