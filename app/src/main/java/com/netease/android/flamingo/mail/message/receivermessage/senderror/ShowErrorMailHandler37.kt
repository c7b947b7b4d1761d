/*
 * Passes the ErrorHandle to SendErrorDispatcher.showIKnown and supplies a callback that has
 * SendErrorView display the handle's errorEmails.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler37: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {

    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // errorEmails is fetched when the callback executes, not when invoke runs.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
