/*
 * Sends the error through SendErrorDispatcher.showIKnown with a callback that forwards errorEmails
 * to the view's showErrorMail.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler36: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // Because errorEmails is read inside the lambda, it reflects the handle's state at
            // callback time.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
