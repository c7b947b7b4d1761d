/*
 * Hands the error to SendErrorDispatcher.showIKnown along with a callback that forwards
 * errorEmails to SendErrorView.showErrorMail.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler38: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // Reading errorEmails inside the lambda defers the lookup until the dispatcher fires
            // it.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
