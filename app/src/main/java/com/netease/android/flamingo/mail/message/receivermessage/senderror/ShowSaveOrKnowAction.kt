/*
 * Shows a send error in a SiriusDialog through showCannotCancelDialog, with the handle's message
 * as its text and two string-resource button labels; the caller's action runs only from the one
 * listener given.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity
import android.content.DialogInterface

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.R

/**
 * 显示保存草稿或已知悉的对话框操作
 */
private object ShowSaveOrKnowAction : (SendErrorDispatcher.ErrorHandle, Activity, () -> Unit) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        negativeAction: () -> Unit
    ) {
        // The listener slot before the last argument is null, so only the final lambda reacts to a
        // click.
        SiriusDialog.showCannotCancelDialog(
            activity,
            errorInfo.message,
            null,
            getString(R.string.common__text_i_known),
            getString(R.string.mail__s_save_draft),
            null,
            { dialog: DialogInterface, _: Int ->
                negativeAction.invoke()
                // Dismissing after the action means the dialog is still showing while
                // negativeAction runs.
                dialog.dismiss()
            }
        )
    }
}
