/*
 * Turns a timestamp string into a group heading for message lists. dateToMillis reads either raw
 * epoch milliseconds or "yyyy-MM-dd HH:mm:ss" text in the default locale, and returns -1 on
 * failure. fetchGroupName compares the result with today, yesterday and the Monday-based current
 * week, and otherwise labels it by month, adding the year when that differs from now. Each range
 * helper clones the Calendar it receives, so the caller's instance stays unchanged.
 */
package com.netease.android.flamingo.common.util

import com.netease.android.core.extension.getString
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

fun dateToMillis(dataString: String): Long {
    // Digits with an optional sign are read as epoch milliseconds; an empty string or a lone sign
    // also passes isInteger, so toLong throws and -1 is returned, as it is for a number too long
    // for Long.
    return if (isInteger(dataString)) {
        try {
            dataString.toLong()
        } catch (e: NumberFormatException) {
            -1
        }
    } else {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        try {
            sdf.parse(dataString).time
        } catch (e: ParseException) {
            -1
        }
    }
}

/**
 * 完美归组
 */

fun fetchGroupName(dataString: String): String {
    val timeLong: Long = dateToMillis(dataString)
    if (-1L == timeLong) {
        return ""
    }

    var date = Date()
    val calendar = Calendar.getInstance()
    calendar.time = date

    // Checks run today, yesterday, week in that order, so yesterday inside the current week is
    // labelled yesterday, and later days of this week are labelled this week.
    if (timeLong >= getTimesMorning(calendar) && timeLong < getTimesNight(calendar)) {
        return getString(R.string.core__s_date_today)
    } else if (timeLong >= getYesterdayMorning(calendar)
        && timeLong < getYesterdayNight(calendar)
    ) {
        return getString(R.string.common__s_date_yesterday)
    } else if (timeLong >= getTimesWeekMorning(calendar) && timeLong < getTimesWeeknight(
            calendar
        )
    ) {
        return getString(R.string.common__s_this_week)
    }

    // now gets the message time while calendar keeps the current time; comparing their YEAR fields
    // decides whether the year is shown.
    val now = Calendar.getInstance()
    now.time = Date(timeLong)
    val isEnglish = LanguageUtils.isEnglishLocal()
    if (isEnglish) {
        val month = arrayOf(
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
        )

        return if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            try {
                // Calendar.MONTH is zero-based, so it indexes the array directly; the fallback
                // prints the one-based number instead.
                month[now.get(Calendar.MONTH)]
            } catch (e: Exception) {

                ((now.get(Calendar.MONTH) + 1).toString())
            }
        } else {
            try {
                month[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR)
            } catch (e: Exception) {
                ((now.get(Calendar.MONTH) + 1).toString()) + " " + now.get(Calendar.YEAR)
            }
        }
    } else {
        return if (now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            StringBuilder().append(now.get(Calendar.MONTH) + 1)
                .append(getString(R.string.core__s_month)).toString()
        } else {
            StringBuilder().append(now.get(Calendar.YEAR))
                .append(getString(R.string.core__s_year))
                .append(now.get(Calendar.MONTH) + 1)
                .append(getString(R.string.core__s_month)).toString()
        }
    }
}

fun getTimesMorning(cal: Calendar): Long {
    val calendar = cal.clone() as Calendar
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time.time
}

fun getTimesNight(cal: Calendar): Long {
    val calendar = cal.clone() as Calendar
    // HOUR_OF_DAY 24 rolls over to the next day's midnight in a lenient Calendar, giving today's
    // exclusive upper bound.
    calendar.set(Calendar.HOUR_OF_DAY, 24)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.time.time
}

fun getTimesWeekMorning(cal: Calendar): Long {
    val calendar = cal.clone() as Calendar
    calendar.firstDayOfWeek = Calendar.MONDAY
    calendar.set(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH),
        0,
        0,
        0
    )

    // 周日按8处理，使一周从周一开始
    val d = if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
        8
    } else {
        calendar.get(Calendar.DAY_OF_WEEK)
    }

    // Adding MONDAY (2) minus d lands on this week's Monday: Wednesday (4) adds -2, Sunday (8)
    // adds -6.
    calendar.add(Calendar.DATE, calendar.firstDayOfWeek - d)
    return calendar.time.time
}

fun getTimesWeeknight(cal: Calendar): Long {
    // Seven 24-hour days, 604800000 ms, still fits in Int before being added to the Long start.
    return getTimesWeekMorning(cal.clone() as Calendar) + 7 * 86400000
}

fun getYesterdayMorning(cal: Calendar): Long {
    return getTimesMorning(cal) - 86400000
}

fun getYesterdayNight(cal: Calendar): Long {
    return getTimesNight(cal) - 86400000
}

fun isInteger(str: String): Boolean {
    return Pattern.compile("^[-\\+]?[\\d]*$").matcher(str).matches()
}
