/*
 * Hands the ErrorHandle and activity to SendErrorDispatcher.showSaveOrKonwDialog with a callback
 * that makes the SendErrorView save a draft; the dispatcher alone decides whether that callback
 * runs.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object SaveOrKnowDialogHandler6: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showSaveOrKonwDialog(errorInfo, activity) {
            errorAction.doSaveDraft()
        }
    }
}
