/*
 * Formats event time ranges into display strings and converts between VTime, Joda DateTime and
 * epoch millis. uiTime builds the separate start, end, weekday and duration labels of a
 * UITimeModel, while getRuleTime builds a single summary line. Both treat the year as the main
 * split: labels omit the year when it is not needed and spell it out across year boundaries. The
 * top-level extensions use CalendarManager.TIME_ZONE unless a zone is given, and a null VTime maps
 * to the current instant. parseDuration reads duration text of the form "P1DT2H" into
 * milliseconds.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.model.VTime
import org.joda.time.DateTime
import com.netease.android.flamingo.calender.utils.CalendarManager.TIME_ZONE
import org.joda.time.DateTimeZone
import java.util.TimeZone

object TimeHandler {


    /**
     * Strips P, T and the signs, then reads the number before each unit letter, starting just
     * after the preceding unit letter (D before H, H before M, M before S) or at the start when
     * that preceding unit is absent. For example "P1DT2H30M" becomes "1D2H30M", giving 86,400,000
     * + 7,200,000 + 1,800,000 = 95,400,000 ms. Because the sign is dropped the result is never
     * negative, and non-digit text makes toLong throw.
     */
    private fun parseDuration(systemDuration: String): Long {
        var resultMilliSecond: Long = 0
        val durationStr = systemDuration.replace("P", "")
            .replace("T", "")
            .replace("+", "")
            .replace("-", "")
        var dIndex = durationStr.indexOf("D")
        var hIndex = durationStr.indexOf("H")
        var mIndex = durationStr.indexOf("M")
        var sIndex = durationStr.indexOf("S")
        if (dIndex != -1) {
            resultMilliSecond =
                durationStr.substring(0, dIndex).toLong() * 24 * 60 * 60 * 1000
        }
        if (hIndex != -1) {
            var hStr: String
            hStr = if (dIndex == -1) {
                durationStr.substring(0, hIndex)
            } else {
                durationStr.substring(dIndex + 1, hIndex)
            }
            resultMilliSecond += hStr.toLong() * 60 * 60 * 1000
        }
        if (mIndex != -1) {
            var mStr: String
            mStr = if (hIndex == -1) {
                durationStr.substring(0, mIndex)
            } else {
                durationStr.substring(hIndex + 1, mIndex)
            }
            resultMilliSecond += mStr.toLong() * 60 * 1000
        }
        if (sIndex != -1) {
            var sStr: String
            sStr = if (mIndex == -1) {
                durationStr.substring(0, sIndex)
            } else {
                durationStr.substring(mIndex + 1, sIndex)
            }
            resultMilliSecond += sStr.toLong() * 1000
        }
        return resultMilliSecond
    }

    /**
     * The year check is true only when the end falls in a later year, so a range ending in the
     * next year gets full dates with years. All-day durations always use transformDH; timed
     * durations use transformHM within one year and transformDH across years.
     */
    fun uiTime(lTime: DateTime, rTime: DateTime, allDay: Boolean): UITimeModel {
        var ltimeUi = ""
        var rtimeUi = ""
        var durationUi = ""
        // Both labels start as weekday text. All-day ranges keep them like that, while timed
        // ranges prefix the date to them below.
        var llTime = TimeFormatter.simpleDateFormatWeek(lTime.millis)
        var lrTime = TimeFormatter.simpleDateFormatWeek(rTime.millis)

        if (allDay) {

            if (rTime.year - lTime.year > 0) {
                ltimeUi = TimeFormatter.simpleDateFormatWithYear(
                    lTime.millis,
                    "yyyy年MM月dd日"
                )
                rtimeUi = TimeFormatter.simpleDateFormatWithYear(
                    rTime.millis,
                    "yyyy年MM月dd日"
                )
                durationUi = TimeFormatter.transformDH(rTime.millis - lTime.millis)
            } else {
                ltimeUi = TimeFormatter.simpleDateFormatNoYear(lTime.millis, "MM月dd日")
                rtimeUi = TimeFormatter.simpleDateFormatNoYear(rTime.millis, "MM月dd日")
                durationUi = TimeFormatter.transformDH(rTime.millis - lTime.millis)
            }


        } else {

            if (rTime.year - lTime.year > 0) {
                llTime = TimeFormatter.simpleDateFormatWithYear(
                    lTime.millis,
                    "yyyy年MM月dd日"
                ) + " " + llTime
                lrTime = TimeFormatter.simpleDateFormatWithYear(
                    rTime.millis,
                    "yyyy年MM月dd日"
                ) + " " + lrTime

                durationUi = TimeFormatter.transformDH(rTime.millis - lTime.millis)
            } else {
                llTime = TimeFormatter.simpleDateFormatNoYear(
                    lTime.millis,
                    "MM月dd日"
                ) + " " + llTime
                lrTime = TimeFormatter.simpleDateFormatNoYear(
                    rTime.millis,
                    "MM月dd日"
                ) + " " + lrTime

                durationUi = TimeFormatter.transformHM(rTime.millis - lTime.millis)
            }

            // Hours and minutes are read in each DateTime's own zone and zero-padded to HH:mm.
            ltimeUi = "${lTime.hourOfDay.to0X()}:${lTime.minuteOfHour.to0X()}"
            rtimeUi = "${rTime.hourOfDay.to0X()}:${rTime.minuteOfHour.to0X()}"

        }
        // UITimeModel takes its arguments in the order start time, end time, start day label, end
        // day label, duration.
        return UITimeModel(ltimeUi, rtimeUi, llTime, lrTime, durationUi)
    }


    /**
     * Both ends are read as wall-clock values in TIME_ZONE. All-day ends are treated as exclusive,
     * so one day is subtracted before the end is shown. For example an all-day range from the 5th
     * to the 6th at 00:00 shows only the 5th.
     */
    fun getRuleTime(start: VTime, end: VTime, isAllDay: Boolean): String {
        val startTime = DateTime(
            start.y,
            start.m,
            start.d,
            start.hr,
            start.min,
            start.sec,
            CalendarManager.TIME_ZONE
        )
        val endTime = DateTime(
            end.y,
            end.m,
            end.d,
            end.hr,
            end.min,
            end.sec,
            CalendarManager.TIME_ZONE
        )
        var text = StringBuilder()
        // Within a single year, the year is printed only when it differs from the current year.
        if (start.y == end.y) {
            text.append(
                if (start.y == DateTime().year) {
                    TimeFormatter.simpleDateFormatNoYear(startTime.millis)
                } else {
                    TimeFormatter.simpleDateFormatWithYear(startTime.millis)
                }
            )
            text.append("(")
            text.append(TimeFormatter.simpleDateFormatWeek(startTime.millis))
            text.append(")")
            if (isAllDay) {
                val endTimeMinusOneDay = DateTime(
                    end.y,
                    end.m,
                    end.d,
                    end.hr,
                    end.min,
                    end.sec,
                    CalendarManager.TIME_ZONE
                ).minusDays(1)
                // Comparing dayOfYear is enough here because both ends share the same year.
                if (startTime.dayOfYear != endTimeMinusOneDay.dayOfYear) {
                    text.append("-")
                    text.append(
                        TimeFormatter.simpleDateFormatNoYear(endTimeMinusOneDay.millis)
                    )
                    text.append("(")
                    text.append(
                        TimeFormatter.simpleDateFormatWeek(endTimeMinusOneDay.millis)
                    )
                    text.append(")")
                }

            } else {
                // The year is already known to be equal, so matching month and day means a single
                // calendar date, which is shown as "HH:mm-HH:mm".
                if (start.m == end.m && start.d == end.d) {
                    text.append(
                        "${start.hr.to0X()}:${start.min.to0X()}-${end.hr.to0X()}:${
                            end.min.to0X()
                        }"
                    )
                } else {
                    text.append(
                        "${start.hr.to0X()}:${start.min.to0X()}-${
                            TimeFormatter.simpleDateFormatNoYear(
                                endTime.millis
                            )
                        }(${TimeFormatter.simpleDateFormatWeek(endTime.millis)})${
                            end.hr.to0X()
                        }:${end.min.to0X()}"
                    )
                }
            }
        } else {
            // Across years every date is printed with its year, and all-day ranges carry no clock
            // times.
            val displayStartTime = if (isAllDay) {
                ""
            } else {
                "${start.hr.to0X()}:${start.min.to0X()}-"
            }
            val displayEndTime = if (isAllDay) {
                val endTimeMinusOneDay = DateTime(
                    end.y,
                    end.m,
                    end.d,
                    end.hr,
                    end.min,
                    end.sec,
                    CalendarManager.TIME_ZONE
                ).minusDays(1)
                // The year is checked along with dayOfYear, because the shifted end can fall back
                // into the start's year.
                if (endTimeMinusOneDay.year == startTime.year &&
                    endTimeMinusOneDay.dayOfYear == startTime.dayOfYear
                ) "" else "-${TimeFormatter.simpleDateFormatWithYear(endTimeMinusOneDay.millis)}(${
                    TimeFormatter.simpleDateFormatWeek(
                        endTimeMinusOneDay.millis
                    )
                })"
            } else {
                "${
                    TimeFormatter.simpleDateFormatWithYear(
                        endTime.millis
                    )
                }(${TimeFormatter.simpleDateFormatWeek(endTime.millis)})${end.hr.to0X()}:${
                    end.min.to0X()
                }"
            }
            text.append(
                TimeFormatter.simpleDateFormatWithYear(startTime.millis) +
                        "(${TimeFormatter.simpleDateFormatWeek(startTime.millis)})$displayStartTime" +
                        displayEndTime
            )
        }
        return text.toString()
    }

}

/**
 * Keeps the date in this DateTime's own zone and sets the clock to 00:00:00 for a start or
 * 23:59:59 for an end.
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
 * Pads only 0 to 9, so 7 becomes "07" while 12 and -3 stay "12" and "-3".
 */
fun Int.to0X(): String {
    return if (this in 0..9) "0${this}" else "$this"
}

/**
 * Reads the fields as wall-clock values in the given zone. Joda throws for invalid fields or for a
 * local time skipped by a DST jump.
 */
fun VTime?.toDateTime(zone: DateTimeZone = TIME_ZONE): DateTime {
    return if (this != null) {
        DateTime(y, m, d, hr, min, sec, zone)
    } else DateTime.now(zone)
}

/**
 * Reads the fields in the zone named by zoneKey, using TIME_ZONE when the key is null, then
 * converts the instant to TIME_ZONE. For example 09:00 in a zone one hour behind TIME_ZONE becomes
 * 10:00. If the key is unknown, forID throws and the same fields are read directly in TIME_ZONE.
 */
fun VTime?.toDtWithZoneKey(zoneKey: String?): DateTime {
    return if (this != null) {
        try {
            DateTime(y, m, d, hr, min, sec, zoneKey?.let { DateTimeZone.forID(it) } ?: TIME_ZONE).withZone(TIME_ZONE)
        } catch (ex: Exception) {
            DateTime(y, m, d, hr, min, sec, TIME_ZONE)
        }
    } else DateTime.now(TIME_ZONE)
}

/**
 * A null allDay counts as false.
 */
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

/**
 * Splits the instant into TIME_ZONE wall-clock fields.
 */
fun Long.toVTime(): VTime {
    val c = DateTime(TIME_ZONE).withMillis(this)
    return VTime(c.dayOfMonth, c.hourOfDay, c.monthOfYear, c.minuteOfHour, c.secondOfMinute, c.year)
}

/**
 * If the zone conversion throws, the result falls back to TIME_ZONE instead of failing.
 */
fun DateTime.transZone(newZone: TimeZone?): DateTime {
    return try {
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

/**
 * If withZone throws, the receiver is returned unchanged.
 */
fun DateTime.transZone(newZone: DateTimeZone): DateTime {
    return try {
        withZone(newZone)
    } catch (ex: Exception) {
        this
    }
}

/**
 * Gives the last second of the month. maximumValue accounts for leap years, so February can end on
 * the 29th.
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

/**
 * Gives the first second of the month, on day 1 at 00:00:00.
 */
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
