/*
 * Does nothing when invoked; serves as an empty no-argument callback.
 */
package com.netease.android.flamingo.calender.ui.create

internal object NewSchedulerActivityReselectMeetingDialogNoOp : Function0<Unit> {
  override operator fun invoke(): Unit = Unit
}
