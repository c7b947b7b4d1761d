/*
 * Turns a failed request into a failure toast showing the message; the error code argument is
 * ignored.
 */
package com.netease.android.flamingo.calender.ui.create

import com.netease.android.flamingo.common.toastFailure

internal object NewSchedulerActivityFetchInvitedBusyInfoFailureHandler : Function2<String, String?, Unit> {
  override operator fun invoke(code: String, message: String?): Unit {
    toastFailure(message.toString())
    return
  }
}
