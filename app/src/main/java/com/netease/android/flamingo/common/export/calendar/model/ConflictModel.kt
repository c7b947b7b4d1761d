/*
 * Holds one conflicting schedule, with its summary, start and end times and all-day flag, as
 * returned by IScheduleService.hasIcsScheduleConflict.
 */
package com.netease.android.flamingo.common.export.calendar.model

import com.netease.android.core.model.BaseModel

data class ConflictModel(
    val summary: String,
    val startMillis: Long,
    val endMillis: Long,
    val allDay: Boolean
) : BaseModel
