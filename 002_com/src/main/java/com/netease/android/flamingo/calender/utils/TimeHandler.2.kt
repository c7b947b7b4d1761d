package com.netease.android.flamingo.calender.utils

import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.CalendarManager.TIME_ZONE
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.TimeZone

/**
 * start=true gives 00:00:00 and false gives 23:59:59 on the same date, so a pair of calls spans
 * the whole day.
 */
fun DateTime.getBusyTime(start: Boolean): VTime {
    return VTime().apply {
        y = this@getBusyTime.year
        m = this@getBusyTime.monthOfYear
        d = this@getBusyTime.dayOfMonth
        hr = if (start) 0 else 23
        min = if (start) 0 else 59
        sec = if (start) 0 else 59
    }
}

/**
 * Pads 0..9 to two digits, so 7 becomes "07". Negative numbers and values of 10 or more are left
 * unchanged.
 */
fun Int.to0X(): String {
    return if (this in 0..9) "0${this}" else "$this"
}

fun VTime?.toDateTime(zone: DateTimeZone = TIME_ZONE): DateTime {
    return if (this != null) {
        DateTime(y, m, d, hr, min, sec, zone)
    } else DateTime.now(zone)
}

fun VTime?.toDtWithZoneKey(zoneKey: String?): DateTime {
    return if (this != null) {
        try {
            // The fields are read as wall time in zoneKey's zone, then shown in TIME_ZONE. If
            // forID rejects the key, the same fields are read directly in TIME_ZONE.
            DateTime(y, m, d, hr, min, sec, DateTimeZone.forID(zoneKey)).withZone(TIME_ZONE)
        } catch (ex: Exception) {
            DateTime(y, m, d, hr, min, sec, TIME_ZONE)
        }
    } else DateTime.now(TIME_ZONE)
}

fun VTime?.toMillis(allDay: Boolean? = false): Long {
    return if (this != null) {
        // All-day times are shifted back by one day
        if (allDay == true) {
            DateTime(
                y,
                m,
                d,
                hr,
                min,
                sec,
                TIME_ZONE
            ).minusDays(1).millis
        } else DateTime(y, m, d, hr, min, sec, TIME_ZONE).millis
    } else DateTime.now(TIME_ZONE).millis
}

fun Long.toVTime(): VTime {
    val c = DateTime(TIME_ZONE).withMillis(this)
    // The VTime constructor takes day, hour, month, minute, second, year in that order, not year
    // first.
    return VTime(c.dayOfMonth, c.hourOfDay, c.monthOfYear, c.minuteOfHour, c.secondOfMinute, c.year)
}

fun DateTime.transZone(newZone: TimeZone?): DateTime {
    return try {
        // On failure this falls back to TIME_ZONE, while the DateTimeZone overload keeps the
        // original zone.
        withZone(DateTimeZone.forTimeZone(newZone))
    } catch (ex: Exception) {
        withZone(TIME_ZONE)
    }
}

fun DateTime.toVTime(): VTime {
    return VTime(
        dayOfMonth,
        hourOfDay,
        monthOfYear,
        minuteOfHour,
        secondOfMinute,
        year
    )
}

fun DateTime.transZone(newZone: DateTimeZone): DateTime {
    return try {
        withZone(newZone)
    } catch (ex: Exception) {
        this
    }
}

/**
 * Last day of this month at 23:59:59; February 2024 gives day 29.
 */
fun DateTime.toListBottomVTime(): VTime {
    return VTime(
        dayOfMonth().maximumValue,
        23,
        monthOfYear,
        59,
        59,
        year
    )
}

fun DateTime.toListTopVTime(): VTime {
    return VTime(
        1,
        0,
        monthOfYear,
        0,
        0,
        year
    )
}
