/*
 * Gives showIKnown a ShowErrorMailCallback31 built from the same handle it shows, so the callback
 * reports that handle's errorEmails through the SendErrorView.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

internal object ShowErrorMailHandler31 : Function3<SendErrorDispatcher.ErrorHandle, Activity, SendErrorView, Unit> {
    override fun invoke(errorHandler: SendErrorDispatcher.ErrorHandle, activity: Activity, errorAction: SendErrorView) {
        SendErrorDispatcher.showIKnown(
            errorHandler,
            activity,
            ShowErrorMailCallback31(errorAction, errorHandler)
        )
    }
}
