/*
 * Passes the ErrorHandle and activity to SendErrorDispatcher.showIKnown with a callback that shows
 * the error's addresses through the SendErrorView.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler34: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // errorEmails is read only when this callback runs, not when invoke is called.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
