/*
 * Handles a send error with no action at all: it shows nothing, saves no draft and ignores all
 * three arguments.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object NoOpErrorHandler15 : (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        //Do Nothing
    }
}
