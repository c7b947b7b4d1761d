package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

/**
 * <li> 描述：日程操作的返回结果
 */
data class CalendarResultModel(
    var catalogId: Long = 0,
    var recurrenceId: Long = 0,
    var scheduleId: Long = 0
) : BaseModel
