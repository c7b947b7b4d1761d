/*
 * Delegates the error to SendErrorDispatcher.showIKnown, with a callback that passes errorEmails
 * on to the view's showErrorMail.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler40: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // The address list is taken from the handle only when this callback executes.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
