package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ScheduleListRequestBody(
    var catalogIds: List<String>?,
    val end: End?,
    var start: Start?
): BaseModel
