package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

/**
 * 闹钟提醒
 */
@Keep
data class ReminderInfo(
    val interval: Int = 0,
    val timeUnit: Int = 0,
    val time: TimeInfo? = null,
    val action: Int = 0
) : BaseModel
