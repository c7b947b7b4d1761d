/*
 * Data class holding catalog, recurrence and schedule ids, each defaulting to 0 when absent.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ScheduleResultModel(
    var catalogId: Long = 0L,

    var recurrenceId: Long = 0L,

    var scheduleId: Long = 0L,
) : BaseModel
