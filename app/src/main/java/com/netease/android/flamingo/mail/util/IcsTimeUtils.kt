/*
 * Formats a start and end instant into one readable range string in the device's default time
 * zone. getRuleTime picks a layout from four tests: whether both ends share a year, whether that
 * year is the current one, whether the span is all-day, and whether the ends fall on the same day.
 * It fills that layout with date strings from TimeFormatter. weekFormat supplies the parenthesised
 * day label, turning today, tomorrow and the day after into words, and showValue pads hours and
 * minutes to two digits.
 */
package com.netease.android.flamingo.mail.util

import com.netease.android.core.R
import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter

import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object IcsTimeUtils {

    /**
     * Pads 0 through 9 with a leading zero, e.g. 7 gives "07"; negative values and values of 10 or
     * more print unchanged.
     */
    private fun showValue(value: Int): String {
        return if (value >= 0 && value < 10) {
            "0${value}"
        } else {
            "$value"
        }
    }

    /**
     * Both instants are truncated to local midnight, so the comparison is by calendar day. Past
     * days, and days three or more ahead, use TimeFormatter's weekday format.
     */
    private fun weekFormat(currentTime: Long): String {
        val today = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getDefault()))
            .withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)
            .withMillisOfSecond(0)
        val messageTime = DateTime(currentTime, DateTimeZone.forTimeZone(TimeZone.getDefault()))
            .withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0)
            .withMillisOfSecond(0)
        return if (messageTime.millis == today.millis) {
            getString(R.string.core__s_date_today)
        } else if (today.plusDays(1).millis == messageTime.millis) {
            getString(R.string.core__s_date_tomorrow)
        } else if (today.plusDays(2).millis == messageTime.millis) {
            getString(R.string.core__s_date_after)
        } else {
            TimeFormatter.simpleDateFormatWeek(currentTime)
        }
    }

    /**
     * sMillis and eMillis are epoch milliseconds. For all-day spans eMillis is treated as
     * exclusive, so one day is subtracted before the end date is printed.
     */
    fun getRuleTime(
        sMillis: Long,
        eMillis: Long,
        isAllDay: Boolean,
        showWeek: Boolean = true
    ): String {
        val sDateTime = DateTime(sMillis, DateTimeZone.forTimeZone(TimeZone.getDefault()))
        val eDateTime = DateTime(eMillis, DateTimeZone.forTimeZone(TimeZone.getDefault()))
        val builder = StringBuilder()
        // Same-year ranges print the end date without a year; the start shows its year only when
        // it differs from the current year.
        if (sDateTime.year == eDateTime.year) {
            if (sDateTime.year == DateTime().year) {
                builder.append(TimeFormatter.simpleDateFormatNoYear(sDateTime.millis))
            } else {
                builder.append(TimeFormatter.simpleDateFormatWithYear(sDateTime.millis))
            }
            if (showWeek) {
                builder.append("(").append(weekFormat(sDateTime.millis)).append(")")
            }
            if (isAllDay) {
                // Example: all-day from 3 May 00:00 to 5 May 00:00 prints the end as 4 May, while
                // a span ending 4 May 00:00 gives sub = 3 May and no end date.
                val sub = eDateTime.minusDays(1)
                // Only a multi-day span gets an end date; a single day shows just the start.
                if (sDateTime.dayOfYear != sub.dayOfYear) {
                    builder.append("-")
                    builder.append(
                        TimeFormatter.simpleDateFormatNoYear(
                            sub.millis
                        )
                    )
                    if (showWeek) {
                        builder.append("(").append(weekFormat(sub.millis)).append(")")
                    }
                }
            } else {
                // Without a weekday label, a space separates the date from the time instead.
                if (!showWeek) {
                    builder.append(" ")
                }
                // Same day: the times form "HH:mm-HH:mm", e.g. 09:05-10:30.
                if (sDateTime.dayOfYear == eDateTime.dayOfYear) {
                    builder.append(showValue(sDateTime.hourOfDay)).append(":")
                        .append(showValue(sDateTime.minuteOfHour)).append("-")
                        .append(showValue(eDateTime.hourOfDay)).append(":")
                        .append(showValue(eDateTime.minuteOfHour))
                } else {
                    // Different days: start time, then the end's date without a year, its weekday
                    // label or a space, then the end time.
                    builder.append(showValue(sDateTime.hourOfDay)).append(":")
                        .append(showValue(sDateTime.minuteOfHour))
                        .append("-")
                    builder.append(
                        TimeFormatter.simpleDateFormatNoYear(
                            eDateTime.millis
                        )
                    )
                    if (showWeek) {
                        builder.append("(").append(weekFormat(eDateTime.millis)).append(")")
                    } else {
                        builder.append(" ")
                    }
                    builder.append(showValue(eDateTime.hourOfDay)).append(":")
                        .append(showValue(eDateTime.minuteOfHour))
                }
            }
        } else {
            // Cross-year ranges always print the year on both dates.
            builder.append(TimeFormatter.simpleDateFormatWithYear(sDateTime.millis))
            if (showWeek) {
                builder.append("(").append(weekFormat(sDateTime.millis)).append(")")
            }
            if (isAllDay) {
                val sub = eDateTime.minusDays(1)
                // Year and day are both compared, since sub can fall in a different year from the
                // start.
                if (sub.year != sDateTime.year || sub.dayOfYear != sDateTime.dayOfYear) {
                    builder.append("-")
                    builder.append(TimeFormatter.simpleDateFormatWithYear(sub.millis))
                    if (showWeek) {
                        builder.append("(").append(weekFormat(sub.millis)).append(")")
                    }
                }
            } else {
                if (!showWeek) {
                    builder.append(" ")
                }
                builder.append(showValue(sDateTime.hourOfDay)).append(":")
                    .append(showValue(sDateTime.minuteOfHour)).append("-")
                builder.append(TimeFormatter.simpleDateFormatWithYear(eDateTime.millis))
                if (showWeek) {
                    builder.append("(").append(weekFormat(eDateTime.millis)).append(")")
                } else {
                    builder.append(" ")
                }
                builder.append(showValue(eDateTime.hourOfDay)).append(":")
                    .append(showValue(eDateTime.minuteOfHour))
            }
        }
        return builder.toString()
    }
}
