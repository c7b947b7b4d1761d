/*
 * Handles a send error by passing the error info and activity to
 * SendErrorDispatcher.showSaveOrKonwDialog, with a SaveDraftCallback19 that saves the draft
 * through the view when run.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object SaveOrKnowDialogHandler19 :
    (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showSaveOrKonwDialog.invoke(errorInfo, activity, SaveDraftCallback19(errorAction))
    }
}
