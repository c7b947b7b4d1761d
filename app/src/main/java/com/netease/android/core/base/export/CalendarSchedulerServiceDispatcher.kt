/*
 * Keeps one replaceable ScheduleRouter in a singleton, which callers read to start schedule
 * creation or fetch a schedule layout.
 */
package com.netease.android.core.base.export

import android.app.Activity
import android.content.Context
import com.netease.android.flamingo.common.export.SchedulerFrameLayout

object CalendarSchedulerServiceDispatcher {

    /**
     * Publicly settable too, so direct assignment bypasses registerScheduleRouter; the latest
     * write wins.
     */
    var scheduleRouter: ScheduleRouter? = null

    fun registerScheduleRouter(scheduleRouter: ScheduleRouter?) {
        // Passing null unregisters the router, so every read of scheduleRouter must handle null.
        CalendarSchedulerServiceDispatcher.scheduleRouter = scheduleRouter
    }

    interface ScheduleRouter {
        fun startCreateScheduler(
            activity: Activity,
            requestCode: Int
        )

        /**
         * Callers must handle a null layout.
         */
        fun fetchScheduleLayout(context: Context): SchedulerFrameLayout?
    }
}
