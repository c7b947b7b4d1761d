/*
 * Does nothing when invoked; fills a required no-argument callback slot.
 */
package com.netease.android.flamingo.calender.ui.create

internal object NewSchedulerActivityInitListenerNoOp : Function0<Unit> {
  override operator fun invoke(): Unit = Unit
}
