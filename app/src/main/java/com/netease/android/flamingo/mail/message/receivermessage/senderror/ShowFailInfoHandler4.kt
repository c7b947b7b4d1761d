/*
 * Handles an ErrorHandle by passing only its message to the core showFailInfo utility; the
 * activity and SendErrorView arguments go unused.
 */
package com.netease.android.flamingo.mail.message.receivermessage.senderror

import android.app.Activity
import com.netease.android.core.util.showFailInfo

object ShowFailInfoHandler4: (SendErrorDispatcher.ErrorHandle, Activity, SendErrorView) -> Unit {
    override fun invoke(
        errorInfo: SendErrorDispatcher.ErrorHandle,
        activity: Activity,
        errorAction: SendErrorView
    ) {
        showFailInfo(errorInfo.message)
    }
}
