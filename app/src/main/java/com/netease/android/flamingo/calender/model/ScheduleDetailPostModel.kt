/*
 * Data holder naming a schedule entry by catalog, schedule and recurrence ids; only recurrenceId
 * is required and non-null.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ScheduleDetailPostModel(
    val catalogId: Long?,
    val scheduleId: Long?,
    val recurrenceId: Long,
    val uid: String? = "",
    val senderMail: Int? = 0,
    val range: Int? = 0,
    val partStat: String? = ""
) : BaseModel
