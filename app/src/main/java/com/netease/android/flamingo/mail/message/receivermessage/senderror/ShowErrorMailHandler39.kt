/*
 * Calls SendErrorDispatcher.showIKnown with the ErrorHandle, the activity and a callback that
 * shows the handle's errorEmails via SendErrorView.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler39: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorHandler, activity) {
            // errorEmails is evaluated only once the callback is actually run.
            errorAction.showErrorMail(errorHandler.errorEmails)
        }
    }
}
