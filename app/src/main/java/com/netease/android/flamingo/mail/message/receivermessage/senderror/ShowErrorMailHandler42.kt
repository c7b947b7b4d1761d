/*
 * Passes the error and activity to SendErrorDispatcher.showIKnown with a callback that displays
 * the handle's errorEmails through SendErrorView.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler42: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // Reading errorEmails here means the lookup is deferred until the callback runs.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
