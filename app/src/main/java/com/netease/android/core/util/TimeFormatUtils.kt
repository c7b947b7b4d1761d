package com.netease.android.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeFormatUtils {

    /**
     * Year, month and day, e.g. 2021年03月08日.
     */
    fun formatYearDate(millis: Long): String {
        return SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(Date(millis))
    }

    /**
     * Month and day, e.g. 03月08日.
     */
    fun formatDate(millis: Long): String {
        return SimpleDateFormat("MM月dd日", Locale.CHINA).format(Date(millis))
    }

    /**
     * A span in hours and minutes, e.g. 1小时30分钟; parts that are zero are left out.
     */
    fun formatDuration(durationMillis: Long): String {
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        val builder = StringBuilder()
        if (hours > 0) {
            builder.append(hours).append("小时")
        }
        if (minutes > 0 || hours == 0L) {
            builder.append(minutes).append("分钟")
        }
        return builder.toString()
    }

    /**
     * A span that may cross days, e.g. 2天3小时; parts that are zero are left out.
     */
    fun formatLongDuration(durationMillis: Long): String {
        val totalMinutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis)
        val days = totalMinutes / (24 * 60)
        val rest = totalMinutes % (24 * 60)
        if (days == 0L) {
            return formatDuration(durationMillis)
        }
        val builder = StringBuilder().append(days).append("天")
        if (rest > 0) {
            builder.append(formatDuration(TimeUnit.MINUTES.toMillis(rest)))
        }
        return builder.toString()
    }
}
