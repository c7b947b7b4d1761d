/*
 * Pairs a nullable list of schedule items with its start and end milliseconds.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class SingleDBResult(
    val list: List<ScheduleListItem>?,
    val startMillis: Long,
    val endMillis: Long
) : BaseModel
