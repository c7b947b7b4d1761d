/*
 * Holds date-time parts as integers that default to -1 when unset. day(), month() and year()
 * return the raw integers, while hour() and minute() return strings produced by
 * ScheduleHandler.transform00.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.utils.ScheduleHandler

@Keep
data class Start(
        var d: Int = -1,
        var hr: Int = -1,
        var m: Int = -1,
        var min: Int = -1,
        var sec: Int = -1,
        var y: Int = -1
) : BaseModel {
    fun day(): Int {
        return d
    }

    fun hour(): String {
        return ScheduleHandler.transform00(hr)
    }

    fun minute(): String {
        return ScheduleHandler.transform00(min)
    }

    fun month(): Int {
        return m
    }

    fun year(): Int {
        return y
    }
}
