/*
 * Handles a send error by passing it to SendErrorDispatcher.showIKnown with a
 * ShowErrorMailCallback16 that, when run, shows the error's errorEmails through the view.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowErrorMailHandler16 :
    (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown.invoke(errorInfo, activity, ShowErrorMailCallback16(errorAction, errorInfo))
    }
}
