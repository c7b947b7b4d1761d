/*
 * Turns a date string into a short relative label for display. It returns an empty string when
 * TimeFormatter.dateToMillis reports -1 for a value it cannot parse.
 */
package com.netease.android.flamingo.client.utils

import com.netease.android.core.AppContext
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.client.R

object ClientUtils {
    fun formatDateTime(dataTime: String): String {
        val millis = TimeFormatter.dateToMillis(dataTime)
        if (millis == -1L) {
            return ""
        }
        val currentTimeInMillis = nowMillis()
        val during = currentTimeInMillis - millis
        return if (TimeFormatter.isSameDay(currentTimeInMillis, millis)) {
            // On the same day, anything under 180000 ms shows "just now": 2 minutes ago shows
            // "just now", while 10 minutes ago shows HH:mm. A later time on the same day gives a
            // negative during, so it also shows "just now".
            if (during < 3 * 60 * 1000) {
                AppContext.getString(R.string.core__time_just_now)
            } else TimeFormatter.formatHHmm(millis)
        } else {
            val day = TimeFormatter.getDayOfSameYear(currentTimeInMillis, millis)

            if (day == 1) {
                AppContext.getString(R.string.core__time_yesterday)
            } else {
                // Dates from other years keep the year in the label, and dates in the current year
                // leave it out.
                if (!TimeFormatter.isSameYear(
                        millis
                    )
                ) {
                    TimeFormatter.simpleDateFormatWithYear(millis)
                } else {
                    TimeFormatter.simpleDateFormatNoYear(millis)
                }
            }
        }
    }

    fun formatSevenDayDateTime(dataTime: String): String {
        val millis = TimeFormatter.dateToMillis(dataTime)
        if (millis == -1L) {
            return ""
        }

        // Groups dates by the day count from getDayOfSameYear: 0 is today, 1 is yesterday, and 2
        // to 6 fall within seven days. Any other value, including a negative one, is treated as
        // outside seven days.
        return when (TimeFormatter.getDayOfSameYear(nowMillis(), millis)) {
            0 ->
                AppContext.getString(R.string.core__s_date_today)
            1 -> AppContext.getString(R.string.common__s_date_yesterday)
            2, 3, 4, 5, 6 -> {
                AppContext.getString(R.string.common__s_date_seven_day_in)
            }
            else -> {
                AppContext.getString(R.string.common__s_date_seven_day_out)
            }
        }
    }
}
