/*
 * Top-level time helpers: clock reads from System, plus calendar comparisons that build Calendar
 * instances in the device default zone and locale. The comparisons match calendar fields, not
 * elapsed time, so two instants a minute apart across midnight count as different days.
 */
@file:JvmName("TimeKt")

package com.netease.android.core.util

import java.util.Calendar

//返回当前时刻的毫秒数
fun nowMillis() = System.currentTimeMillis()

//返回当前时刻的纳秒数
fun nowNano() = System.nanoTime()

fun isSameDay(today: Long, otherDay: Long): Boolean {
    val todayCalendar = Calendar.getInstance()
    todayCalendar.timeInMillis = today
    val otherCalendar = Calendar.getInstance()
    otherCalendar.timeInMillis = otherDay
    return todayCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
            && todayCalendar[Calendar.DAY_OF_YEAR] == otherCalendar[Calendar.DAY_OF_YEAR]
}

fun isSameMonth(today: Long, otherDay: Long): Boolean {
    val todayCalendar = Calendar.getInstance()
    todayCalendar.timeInMillis = today
    val otherCalendar = Calendar.getInstance()
    otherCalendar.timeInMillis = otherDay
    return todayCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
            && todayCalendar[Calendar.MONTH] == otherCalendar[Calendar.MONTH]
}

/**
 * WEEK_OF_YEAR follows the locale's first-day-of-week rules, and late December can carry week 1.
 * The month-gap check rejects a December and January pair from one year, since their months differ
 * by 11.
 */
fun isSameWeek(today: Long, otherDay: Long): Boolean {
    val todayCalendar = Calendar.getInstance()
    todayCalendar.timeInMillis = today
    val otherCalendar = Calendar.getInstance()
    otherCalendar.timeInMillis = otherDay
    return todayCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
            && todayCalendar[Calendar.WEEK_OF_YEAR] == otherCalendar[Calendar.WEEK_OF_YEAR]
            && Math.abs(todayCalendar[Calendar.MONTH] - otherCalendar[Calendar.MONTH]) <= 1
}

fun isSameYear(timeMillis: Long): Boolean {
    val current = Calendar.getInstance()
    val currentYear = current[Calendar.YEAR]
    val timeCal = Calendar.getInstance()
    timeCal.timeInMillis = timeMillis
    val timeCalYear = timeCal[Calendar.YEAR]
    return timeCalYear == currentYear
}

// 纳秒差换算为毫秒
fun millisElapsed(startNanoTime: Long) =
    (nowNano() - startNanoTime) / 1000000
