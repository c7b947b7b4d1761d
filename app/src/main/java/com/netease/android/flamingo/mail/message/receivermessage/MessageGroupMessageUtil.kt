/*
 * Turns a "yyyy-MM-dd HH:mm:ss" string into a list section label. It parses the string to epoch
 * millis and tests that value against day and week boundaries computed from the current time. Each
 * boundary helper works on a clone of its receiver Calendar, or derives its value from one, so the
 * caller's calendar stays unchanged. The yesterday and week-end bounds are fixed millisecond
 * offsets from midnight.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun dateToMillis(dataString: String): Long {
    // The string is parsed in the default locale and time zone. A ParseException becomes the -1
    // sentinel that fetchGroupName checks.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    try {
        val date: Date = format.parse(dataString)
        return date.time
    } catch (e: ParseException) {
        return -1
    }
}

/**
 * 时间戳转换成分类名
 * @param dataString 数据字符串，解决与[getTimesMorning]等特征数日期比较大小
 *
 * @return 分组名
 */
internal fun fetchGroupName(dataString: String): String {
    val currentMillis = dateToMillis(dataString)
    if (-1L == currentMillis) {
        return ""
    }
    // 获取当前时间戳
    val currentDate = Date()
    val today = Calendar.getInstance()
    today.time = currentDate
    // 时间戳在当天 返回 "今天"
    if (currentMillis >= today.getTimesMorning() && currentMillis < today.getTimesNight()) {
        return getString(R.string.core__s_date_today)
    }
    // 时间戳在昨天 返回 "昨天"
    if (currentMillis >= today.getYesterdayMorning() && currentMillis < today.getYesterdayNight()) {
        return getString(R.string.common__s_date_yesterday)
    }
    // 时间戳在本周 返回 "本周"
    if (currentMillis >= today.getTimesWeekMorning() && currentMillis < today.getTimesWeeknight()) {
        return getString(R.string.common__s_this_week)
    }
    // 时间戳在本年 返回 "M月"
    // 时间戳不在本年 返回 "yyyy年M月"
    val addDate = Calendar.getInstance()
    addDate.time = Date(currentMillis)
    var groupName: String
    if (addDate[Calendar.YEAR] == today[Calendar.YEAR]) {
        // MONTH is zero-based, hence the +1. A March timestamp in the current year gives "3"
        // followed by the month string.
        groupName = (addDate[Calendar.MONTH] + 1).toString() + ""
        groupName += getString(R.string.core__s_month)
    } else {
        groupName = addDate[Calendar.YEAR].toString()
        groupName += getString(R.string.core__s_year)
        groupName += (addDate[Calendar.MONTH] + 1).toString()
        groupName += getString(R.string.core__s_month)
    }
    return groupName
}


/**
 * 获取时间戳：当天凌晨零点
 *
 * @return `long`
 */
internal fun Calendar.getTimesMorning(): Long {
    val cal = clone() as Calendar
    // Field 11 is Calendar.HOUR_OF_DAY.
    cal[11] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.time.time
}

/**
 * 获取时间戳：当天晚上十二点
 *
 * @return `long`
 */
internal fun Calendar.getTimesNight(): Long {
    val cal = clone() as Calendar
    // Hour 24 rolls the calendar over to 00:00 of the next day, which gives today's exclusive end.
    cal[11] = 24
    cal[Calendar.SECOND] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.MILLISECOND] = 0
    return cal.time.time
}

/**
 * 获取时间戳：本周一凌晨零点
 *
 * @return `long`
 */
internal fun Calendar.getTimesWeekMorning(): Long {
    val cal = clone() as Calendar
    cal.firstDayOfWeek = Calendar.MONDAY
    // This six-argument set keeps the date and zeroes the hour, minute and second.
    cal[cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH], 0, 0] =
        0
    // DAY_OF_WEEK counts Sunday as 1 and Monday as 2. Wednesday (4) moves 2 - 4 = -2 days back to
    // Monday, and Sunday, mapped to 8, moves back 6 days.
    var wind = cal[Calendar.DAY_OF_WEEK]
    // 周日视为一周的第八天
    if (wind == 1) {
        wind = 8
    }
    cal.add(Calendar.DATE, cal.firstDayOfWeek - wind)
    return cal.time.time
}

/**
 * 获取时间戳：本周一凌晨零点加七天
 *
 * @return `long`
 */
internal fun Calendar.getTimesWeeknight(): Long {
    val cal = clone() as Calendar
    // The offset 7 * 24 * 60 * 60 * 1000 equals 604,800,000, which still fits an Int before it is
    // added to the Long.
    return cal.getTimesWeekMorning() + 7 * 24 * 60 * 60 * 1000
}


/**
 * 获取时间戳：昨日凌晨零点
 *
 * @return `long`
 */
internal fun Calendar.getYesterdayMorning(): Long {
    // Subtracts 86,400,000 ms from today's midnight.
    return getTimesMorning() - 1 * 24 * 60 * 60 * 1000
}

/**
 * 获取时间戳：昨日晚上十二点
 *
 * @return `long`
 */
internal fun Calendar.getYesterdayNight(): Long {
    return getTimesNight() - 1 * 24 * 60 * 60 * 1000
}
