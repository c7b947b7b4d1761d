/*
 * Null-safe Joda-Time helpers that compare or truncate dates at whole-day granularity, each
 * working in the value's own time zone.
 */
package com.netease.android.flamingo.calender.utils

import org.joda.time.DateTime
import org.joda.time.MutableDateTime

/**
 * True only when this day is strictly later than the other day, e.g. 23:00 today against 01:00
 * today is false; a null on either side gives false.
 */
fun MutableDateTime?.compareDayLevel(dateTime: MutableDateTime?): Boolean {
    if (this == null || dateTime == null) return false
    val date1 = this.toDateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    val date2 = dateTime.toDateTime().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
    return date1.millis > date2.millis
}

fun DateTime?.formatYYMMDD(): DateTime? {
    return this?.toDateTime()?.withHourOfDay(0)?.withMinuteOfHour(0)?.withSecondOfMinute(0)?.withMillisOfSecond(0)
}

fun DateTime?.isSameDay(dateTime: DateTime?): Boolean {
    return this != null && dateTime != null
            && this.year == dateTime.year && this.dayOfYear == dateTime.dayOfYear
}

fun MutableDateTime?.isSameDay(dateTime: MutableDateTime?): Boolean {
    return this != null && dateTime != null
            && this.year == dateTime.year && this.dayOfYear == dateTime.dayOfYear
}
