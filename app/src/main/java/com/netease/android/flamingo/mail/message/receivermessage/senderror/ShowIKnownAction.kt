/*
 * Turns a send-error handle into an acknowledgement dialog: invoke passes the handle's message and
 * the caller's block to showIKnownDialogWithAction and returns the Dialog it builds.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity
import android.app.Dialog

import com.netease.android.flamingo.common.dialog.showIKnownDialogWithAction

private object ShowIKnownAction : (SendErrorDispatcher.ErrorHandle, Activity, () -> Unit) -> Dialog {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        block: () -> Unit
    ): Dialog {
        // The empty string and false are passed through unchanged on every call.
        return showIKnownDialogWithAction(
            activity,
            errorInfo.message,
            "",
            false,
            block
        )
    }
}
