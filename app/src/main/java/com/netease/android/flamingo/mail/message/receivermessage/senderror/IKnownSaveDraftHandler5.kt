/*
 * Handles an ErrorHandle by passing it and the activity to SendErrorDispatcher.showIKnown,
 * together with a callback that asks the SendErrorView to save a draft.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object IKnownSaveDraftHandler5: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        SendErrorDispatcher.showIKnown(errorInfo, activity) {
            errorAction.doSaveDraft()
        }
    }
}
