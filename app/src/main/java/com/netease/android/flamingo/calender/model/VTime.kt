/*
 * Stores a time as six integer components, each mapped to its own time_-prefixed Room column and
 * defaulting to -1. The equality and hashing overrides cover all six components. An unset VTime
 * compares equal only to another unset one.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

@Keep
data class VTime(
    @ColumnInfo(name = "time_d")
    var d: Int = -1,
    @ColumnInfo(name = "time_hr")
    var hr: Int = -1,
    @ColumnInfo(name = "time_m")
    var m: Int = -1,
    @ColumnInfo(name = "time_min")
    var min: Int = -1,
    @ColumnInfo(name = "time_sec")
    var sec: Int = -1,
    @ColumnInfo(name = "time_y")
    var y: Int = -1

) : BaseModel {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VTime

        // Compares every component one at a time, so two values differing only in sec are unequal.
        if (d != other.d) return false
        if (hr != other.hr) return false
        if (m != other.m) return false
        if (min != other.min) return false
        if (sec != other.sec) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        // For the all -1 defaults, the hash steps through -1, -32, -993, -30784, -954305 and ends
        // at -29583456.
        var result = d
        result = 31 * result + hr
        result = 31 * result + m
        result = 31 * result + min
        result = 31 * result + sec
        result = 31 * result + y
        return result
    }

    /**
     * Lists the components in y, m, d, hr, min, sec order rather than declaration order.
     */
    override fun toString(): String {
        return "VTime(y=$y,m=$m,d=$d,hr=$hr,min=$min,sec=$sec)"
    }
}
