/*
 * Handles a send error by passing the error info and activity to SendErrorDispatcher.showIKnown,
 * with a SaveDraftCallback12 that saves the draft through the view when run.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object IKnownSaveDraftHandler12 :
    (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown.invoke(errorInfo, activity, SaveDraftCallback12(errorAction))
    }
}
