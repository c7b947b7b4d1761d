/*
 * Routes the ErrorHandle to SendErrorDispatcher.showIKnown, attaching a callback that gives the
 * handle's errorEmails to SendErrorView.showErrorMail.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler35: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {

    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // The list is read lazily, at the moment the dispatcher runs this callback.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
