/*
 * Handler with the same three-argument shape as the dialog handlers here, but whose invoke ignores
 * every argument.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

internal object NoOpErrorHandler30 : Function3<SendErrorDispatcher.ErrorHandle, Activity, SendErrorView, Unit> {
    // Deliberately does nothing for this error.
    override fun invoke(errorInfo: SendErrorDispatcher.ErrorHandle, activity: Activity, errorAction: SendErrorView) { }
}
