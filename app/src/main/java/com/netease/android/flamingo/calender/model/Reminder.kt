/*
 * Describes one reminder as an action, interval, embedded time and time unit, stored by Room with
 * Time's columns prefixed by time_ and compared on all four fields.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.netease.android.core.model.BaseModel

@Keep
data class Reminder(
    @ColumnInfo(name = "action")
    var action: Int = 2,
    @ColumnInfo(name = "interval") var interval: Int = -1,
    @Embedded(prefix = "time_") var time: Time? = Time(),
    @ColumnInfo(name = "timeunit") var timeUnit: Int = -1) : BaseModel {

    /**
     * Matches the class exactly, so subclasses and null never compare equal.
     */
    override fun equals(any: Any?): Boolean {
        if (this === any) return true
        if (any?.javaClass != Reminder::class.java) {
            return false
        }
        val that: Reminder = any as Reminder
        if (this.action != that.action) return false
        if (this.interval != that.interval) return false
        if (this.time != that.time) return false
        if (this.timeUnit != that.timeUnit) return false
        return true
    }

    /**
     * Folds in the same four fields as equals, and a null time contributes 0.
     */
    override fun hashCode(): Int {
        var result = action
        result = 31 * result + interval
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + timeUnit
        return result
    }
}
