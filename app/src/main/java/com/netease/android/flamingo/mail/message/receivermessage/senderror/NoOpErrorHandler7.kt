/*
 * Matches the three-argument handler type used by its sibling handlers but ignores every argument,
 * so invoking it has no effect.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity

object NoOpErrorHandler7: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorHandler: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        // This error needs no handling.
    }
}
