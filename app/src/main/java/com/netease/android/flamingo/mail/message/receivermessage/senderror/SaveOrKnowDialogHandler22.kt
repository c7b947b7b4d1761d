/*
 * Routes the error to SendErrorDispatcher.showSaveOrKonwDialog rather than showIKnown, giving it a
 * SaveDraftCallback22 that saves the draft through the SendErrorView.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

internal object SaveOrKnowDialogHandler22 : Function3<SendErrorDispatcher.ErrorHandle, Activity, SendErrorView, Unit> {
    override fun invoke(errorInfo: SendErrorDispatcher.ErrorHandle, activity: Activity, errorAction: SendErrorView) {
        SendErrorDispatcher.showSaveOrKonwDialog(
            errorInfo,
            activity,
            SaveDraftCallback22(errorAction)
        )
    }
}
