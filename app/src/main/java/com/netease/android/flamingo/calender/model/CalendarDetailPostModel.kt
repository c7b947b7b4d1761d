/*
 * Carries catalog, schedule and recurrence ids, which have no defaults, plus optional senderMail,
 * range and partStat values.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class CalendarDetailPostModel(
    val catalogId: Long,
    val scheduleId: Long,
    val recurrenceId: Long,
    val senderMail: Int? = 0,
    val range: Int? = 0,
    val partStat: String? = ""
) : BaseModel
