package com.netease.android.flamingo.calender.utils

import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.model.VTime
import org.joda.time.DateTime

/**
 * Builds display text for event times using TimeFormatter and Joda DateTime.
 */
object TimeHandler {


    /**
     * Turns a duration such as "PT1H30M" into millis. After the letters P and T and the signs are
     * stripped it becomes "1H30M", which gives 3,600,000 + 1,800,000 = 5,400,000. Any sign is
     * dropped, so the result is never negative. Non-digit text between units throws
     * NumberFormatException.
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
     * Returns the start and end labels, date/weekday labels and a duration label. The year is
     * shown only when the end falls in a later year than the start.
     */
    fun uiTime(lTime: DateTime, rTime: DateTime, allDay: Boolean): UITimeModel {
        var ltimeUi = ""
        var rtimeUi = ""
        var durationUi = ""
        var llTime = TimeFormatter.simpleDateFormatWeek(lTime.millis)
        var lrTime = TimeFormatter.simpleDateFormatWeek(rTime.millis)

        // All-day events show dates only. The date/weekday labels stay as weekday text.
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

            // Timed events prefix the date onto the weekday label and show HH:mm as the main
            // labels.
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

                // Within one year the duration is given in hours and minutes, while across years
                // it is given in days and hours.
                durationUi = TimeFormatter.transformHM(rTime.millis - lTime.millis)
            }

            ltimeUi = "${to0X(lTime.hourOfDay)}:${to0X(lTime.minuteOfHour)}"
            rtimeUi = "${to0X(rTime.hourOfDay)}:${to0X(rTime.minuteOfHour)}"

        }
        return UITimeModel(ltimeUi, rtimeUi, llTime, lrTime, durationUi)
    }


    /**
     * Builds a one-line range text. The VTime fields are read as wall-clock values in
     * CalendarManager.TIME_ZONE. In the same-year branch the year is shown only when the start is
     * not in the current year.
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
                // All-day ends are exclusive (midnight after the last day), so one day is
                // subtracted to show the last day. For example, start Mar 3 and end Mar 4 00:00
                // gives Mar 3, and only the start is printed.
                val endTimeMinusOneDay = DateTime(
                    end.y,
                    end.m,
                    end.d,
                    end.hr,
                    end.min,
                    end.sec,
                    CalendarManager.TIME_ZONE
                ).minusDays(1)
                // Comparing dayOfYear is enough here because this branch only runs when start and
                // end share a year.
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
                // A same-day event gives "HH:mm-HH:mm". Otherwise the end date and weekday come
                // before the end time.
                if (start.m == end.m && start.d == end.d) {
                    text.append(
                        "${to0X(start.hr)}:${to0X(start.min)}-${to0X(end.hr)}:${
                            to0X(
                                end.min
                            )
                        }"
                    )
                } else {
                    text.append(
                        "${to0X(start.hr)}:${to0X(start.min)}-${
                            TimeFormatter.simpleDateFormatNoYear(
                                endTime.millis
                            )
                        }(${TimeFormatter.simpleDateFormatWeek(endTime.millis)})${
                            to0X(
                                end.hr
                            )
                        }:${to0X(end.min)}"
                    )
                }
            }
        } else {
            // Across years both dates carry the year. All-day ranges omit the clock times.
            val displayStartTime = if (isAllDay) {
                ""
            } else {
                "${to0X(start.hr)}:${to0X(start.min)}-"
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
                "-${TimeFormatter.simpleDateFormatWithYear(endTimeMinusOneDay.millis)}(${
                    TimeFormatter.simpleDateFormatWeek(
                        endTimeMinusOneDay.millis
                    )
                })"
            } else {
                "${
                    TimeFormatter.simpleDateFormatWithYear(
                        endTime.millis
                    )
                }(${TimeFormatter.simpleDateFormatWeek(endTime.millis)})${to0X(end.hr)}:${
                    to0X(
                        end.min
                    )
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
