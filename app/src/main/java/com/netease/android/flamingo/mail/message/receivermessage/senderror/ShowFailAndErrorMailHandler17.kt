/*
 * Handles a send error at once, with no deferred callback: it shows the error message through
 * showFailInfo, then passes errorEmails to showErrorMail.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object ShowFailAndErrorMailHandler17 :
    (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        com.netease.android.core.util.showFailInfo(errorInfo.message)
        errorAction.showErrorMail(errorInfo.errorEmails)
    }
}
