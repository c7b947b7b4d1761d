/*
 * Declares a schedule service that ARouter provides: it supplies a schedule layout view, starts
 * schedule creation from an activity with a request code, and reports ICS schedule conflicts.
 */
package com.netease.android.flamingo.common.router.provider

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.flamingo.common.export.SchedulerFrameLayout

interface IScheduleService : IProvider {

    /**
     * May return null, so callers must handle a missing layout.
     */
    fun fetchScheduleLayout(context: Context): SchedulerFrameLayout?

    fun startCreateScheduler(activity: Activity, requestCode: Int)

    fun hasIcsScheduleConflict(userId: String, startTime: Long, endTime: Long, uid: String): LiveData<Boolean>

}
