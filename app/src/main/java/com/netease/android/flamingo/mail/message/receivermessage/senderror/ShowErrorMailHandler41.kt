/*
 * Forwards the ErrorHandle to SendErrorDispatcher.showIKnown and registers a callback that shows
 * its errorEmails through SendErrorView.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler41 : (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {

    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // errorEmails is looked up lazily, when the dispatcher invokes this lambda.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
