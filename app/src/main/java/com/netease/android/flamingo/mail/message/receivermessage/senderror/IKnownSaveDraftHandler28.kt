/*
 * Passes the error handle, activity and a fresh SaveDraftCallback28 to
 * SendErrorDispatcher.showIKnown.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

internal object IKnownSaveDraftHandler28 : Function3<SendErrorDispatcher.ErrorHandle, Activity, SendErrorView, Unit> {
    override fun invoke(errorInfo: SendErrorDispatcher.ErrorHandle, activity: Activity, errorAction: SendErrorView) {
        // Only builds the callback here; whether and when doSaveDraft runs is up to showIKnown.
        SendErrorDispatcher.showIKnown(
            errorInfo,
            activity,
            SaveDraftCallback28(errorAction)
        )
    }
}
