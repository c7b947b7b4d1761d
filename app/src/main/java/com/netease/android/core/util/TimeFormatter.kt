/*
 * Turns epoch milliseconds and date strings into display text, choosing an English pattern when
 * LanguageUtils reports an English locale and a numeric pattern otherwise, and formatting with the
 * app locale. String inputs are first parsed to milliseconds, mostly through dateToMillis in
 * GMT+8. A parse failure gives -1, which equals INVALIDATE_TIME, so the relative-time methods
 * return an empty string for it. The relative-time methods compare against nowMillis() using the
 * calendar helpers here: same day first, then yesterday, then same year, and otherwise a dated
 * form. Every formatting call builds a fresh SimpleDateFormat; the two-digit DecimalFormat f is
 * the one piece of shared mutable state.
 */
package com.netease.android.core.util

import android.text.format.DateFormat

import com.netease.android.core.AppContext
import com.netease.android.core.R
import com.netease.android.core.extension.getString
import com.netease.android.core.util.language.LanguageUtils

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object TimeFormatter {
    /**
     * ONE_MINUTE is 60,000 ms and ONE_HOUR is 3,600,000 ms; the transform methods below build a
     * day as 24 * ONE_HOUR = 86,400,000 ms.
     */
    const val ONE_MINUTE = (60 * 1000).toLong()
    const val ONE_HOUR = ONE_MINUTE * 60
    /**
     * Sentinel checked by the Long relative-time methods. It equals the -1 that the parsers return
     * on failure, so an unparseable string ends as an empty result.
     */
    const val INVALIDATE_TIME = -1L

    /**
     * 英文本地化：Dec 13,2018
     * 其他语言本地化: yyyy.MM.dd
     */
    fun simpleDateFormat(millis: Long): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM d,yyyy")
        } else {
            formatDate(millis, "yyyy.MM.dd")
        }
    }



    /**
     * Gives how many days otherDay lies before today by subtracting DAY_OF_YEAR values in the
     * device zone, or -1 when the calendar years differ. Example: today Mar 2 and other Mar 1
     * gives 1; other Mar 3 also gives -1, because a later day in the same year is negative; today
     * Jan 1 and other Dec 31 of the prior year gives -1, not 1, so callers treat it as neither
     * today nor yesterday.
     */
    fun getDayOfSameYear(today: Long, otherDay: Long): Int {
        val todayCalendar = Calendar.getInstance()
        todayCalendar.timeInMillis = today
        val otherCalendar = Calendar.getInstance()
        otherCalendar.timeInMillis = otherDay
        return if (todayCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]) {
            todayCalendar[Calendar.DAY_OF_YEAR] - otherCalendar[Calendar.DAY_OF_YEAR]
        } else -1
    }

    /**
     * Inside this object, calls resolve to this member rather than the top-level isSameDay in
     * TimeKt. Both compare calendar dates in the device zone, not a 24-hour window, so 23:59 and
     * 00:01 the next day count as different days.
     */
    fun isSameDay(today: Long, otherDay: Long): Boolean {
        var result = false
        val todayCalendar = Calendar.getInstance()
        todayCalendar.timeInMillis = today
        val otherCalendar = Calendar.getInstance()
        otherCalendar.timeInMillis = otherDay
        if (todayCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
            && todayCalendar[Calendar.MONTH] == otherCalendar[Calendar.MONTH]
            && todayCalendar[Calendar.DAY_OF_MONTH] == otherCalendar[Calendar.DAY_OF_MONTH]
        ) {
            result = true
        }
        return result
    }

    fun isSameMonth(today: Long, otherDay: Long): Boolean {
        var result = false
        val todayCalendar = Calendar.getInstance()
        todayCalendar.timeInMillis = today
        val otherCalendar = Calendar.getInstance()
        otherCalendar.timeInMillis = otherDay
        if (todayCalendar[Calendar.YEAR] == otherCalendar[Calendar.YEAR]
            && todayCalendar[Calendar.MONTH] == otherCalendar[Calendar.MONTH]
        ) {
            result = true
        }
        return result
    }

    /**
     * Private overload taking a Date, used by the Date form of simpleDateFormatWithYear; the
     * public Long overload below wraps millis in a Date the same way.
     */
    private fun formatDate(date: Date, pattern: String): String {
        val simpleDateFormat = SimpleDateFormat(pattern, LanguageUtils.getAppLocale())
        return simpleDateFormat.format(date)
    }

    /**
     * Drops the year for a timestamp in the current calendar year, e.g. "12-02" or "Dec 2", and
     * keeps it otherwise, e.g. "2018-12-02".
     */
    fun simpleDateFormatAutoYear(dateTimeMillis: Long): String {
        return if (isSameYear(dateTimeMillis))
            simpleDateFormatNoYear(dateTimeMillis) else
            simpleDateFormatWithYear(dateTimeMillis)

    }

    fun simpleDateFormatMDHHMM(millis: Long): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM d HH:mm")
        } else {
            formatDate(millis, "MM-dd HH:mm")
        }
    }

    fun simpleDateFormatYMDHHMM(millis: Long): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM d,yyyy HH:mm")
        } else {
            formatDate(millis, "yyyy-MM-dd HH:mm")
        }
    }

    /**
     * Parses with dateToMillis, so the text is read as GMT+8 wall time and shown in the device
     * zone; unparseable text gives an empty string.
     */
    fun simpleDateFormatYMDHHMM(dataString: String): String {
        val date = dateToMillis(dataString)
        if (date == -1L) return ""
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(date, "MMM d,yyyy HH:mm")
        } else {
            formatDate(date, "yyyy-MM-dd HH:mm")
        }
    }

    /**
     * The caller's pattern applies only to non-English locales. An invalid pattern makes
     * SimpleDateFormat throw IllegalArgumentException, which is caught, printed, and replaced by
     * MM-dd.
     */
    fun simpleDateFormatNoYear(millis: Long, pattern: String = "MM-dd"): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM d")
        } else {
            try {
                formatDate(millis, pattern)
            } catch (e: Exception) {
                e.printStackTrace()
                formatDate(millis, "MM-dd")
            }
        }
    }

    /**
     * English output looks like "Dec-2018". A failing custom pattern falls back to yyyy-MM without
     * printing the exception.
     */
    fun simpleDateFormatNoDay(millis: Long, pattern: String = "yyyy-MM"): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM-yyyy")
        } else {
            try {
                formatDate(millis, pattern)
            } catch (e: Exception) {
                formatDate(millis, "yyyy-MM")
            }
        }
    }

    fun simpleDateFormatWeek(millis: Long): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "E")
        } else {
            formatDate(millis, "EEE")
        }
    }

    /**
     * Same pattern fallback as simpleDateFormatNoYear; English ignores the pattern and gives e.g.
     * "Dec 13,2018".
     */
    fun simpleDateFormatWithYear(millis: Long, pattern: String = "yyyy-MM-dd"): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM d,yyyy")
        } else {
            try {
                formatDate(millis, pattern)
            } catch (e: Exception) {
                e.printStackTrace()
                formatDate(millis, "yyyy-MM-dd")
            }
        }
    }


    /**
     * Builds a 12-hour clock string with a localized am/pm word, placed after the time in English
     * and before it otherwise. Calendar.HOUR runs 0 to 11, so 12:05 in the afternoon reads HOUR 0
     * with PM and shows as 12:05, while 00:30 reads HOUR 0 with AM and keeps hour 00.
     */
    private fun formatTodayWithApm(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        val amPm = if (calendar[Calendar.AM_PM] == Calendar.AM)
            AppContext.getString(R.string.core__am) else
            AppContext.getString(R.string.core__pm)


        // 下午且 HOUR 为 0（正午）时显示为 12
        var hour = if (calendar[Calendar.HOUR] == 0 && amPm == AppContext.getString(R.string.core__pm)) {
            12
        } else calendar[Calendar.HOUR]
        return if (LanguageUtils.isEnglishLocal()) {
            // f pads both fields to two digits, so hour 9 and minute 5 become "09:05".
            f.format(hour) + ":" + f.format(calendar[Calendar.MINUTE]) + " " + amPm
        } else {
            amPm + f.format(hour) + ":" + f.format(calendar[Calendar.MINUTE])
        }
    }

    /**
     * Two-digit pad used by formatTodayWithApm, e.g. 7 becomes "07". It is a public var shared by
     * all callers. Object property initializers run when the object is created, so it is set
     * before any method runs even though it is declared after its first use.
     */
    var f = DecimalFormat("00")

    /**
     * Joins the locale-dependent date from simpleDateFormat and a 24-hour HH:mm time with two
     * spaces, e.g. "2018.12.13  14:05".
     */
    fun formatDate24HR(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return simpleDateFormat(millis) + "  " + formatHHmm(millis)
    }

    /**
     * Gives the 12-hour hour without padding, e.g. "2:05"; the caller adds the am/pm word.
     */
    private fun formathhmm(millis: Long): String {
        return formatDate(millis, "h:mm")
    }

    /**
     * Date with year, then the 12-hour time with the localized am/pm word, after the time in
     * English and before it otherwise. Pattern letter h runs 1 to 12, so noon shows as 12:00 here
     * without the special case in formatTodayWithApm.
     */
    private fun formatDateWithApmForCloudDoc(millis: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        val date = simpleDateFormatWithYear(millis)
        val amPm = if (calendar[Calendar.AM_PM] == Calendar.AM) AppContext.getString(R.string.core__am) else AppContext.getString(R.string.core__pm)
        return if (LanguageUtils.isEnglishLocal()) {
            date + "  " + formathhmm(millis) + " " + amPm
        } else {
            date + "  " + amPm + formathhmm(millis)
        }
    }

    fun formatHHmm(millis: Long): String {
        return formatDate(millis, "HH:mm")
    }

    /**
     * Uses the app locale, so month and weekday names follow the app language rather than the
     * device; the time zone is the device default.
     */
    fun formatDate(millis: Long, pattern: String): String {
        val date = Date(millis)
        val simpleDateFormat = SimpleDateFormat(pattern, LanguageUtils.getAppLocale())
        return simpleDateFormat.format(date)
    }


    /**
     * 列表/选项旁边的时间按照距离现在的时间区间展示，英文的日期需要国际化
     * 当天：刚刚 / 10:02
     * 昨天
     * 同一年：12-02
     * 不同年份：2018.10.12
     */
    fun timeDescriptionFromNow(millis: Long): String {
        if (millis == INVALIDATE_TIME) return ""


        // Reads the system 12/24-hour setting on every call, so the output follows the current
        // setting.
        val is24Hour = run {
            val application = AppContext.application
            DateFormat.is24HourFormat(application)
        }

        val now = nowMillis()
        // Positive when millis is in the past; it is only consulted inside the same-day branch
        // below.
        val diff = now - millis


        if (isSameDay(now, millis)) { //同一天
            return if (diff < 0) {//时间晚于当前时间，出现负数
                if (is24Hour) formatDate(millis, "HH:mm") else formatTodayWithApm(millis)
            } else if (diff < 3 * ONE_MINUTE) {//3分钟内
                AppContext.getString(R.string.core__time_just_now)
            } else { //当天其他时间
                if (is24Hour) formatDate(millis, "HH:mm") else formatTodayWithApm(millis)
            }
        } else if (getDayOfSameYear(now, millis) == 1) {//昨天
            return AppContext.getString(R.string.core__time_yesterday)
        } else {
            // Later days of this year also land here, with a negative day count, and show as a
            // month-day date.
            return if (isSameYear(millis)) {//同一年 11-22
                simpleDateFormatNoYear(millis)
            } else {//不同年份 2018.12.12
                simpleDateFormat(millis)
            }
        }

    }

    /**
     * Compares the year of timeMini with the year on the current clock, both in the device zone.
     * It reads the clock itself rather than taking the now value the callers computed.
     */
    fun isSameYear(timeMini: Long): Boolean {
        val current = Calendar.getInstance()
        val currentYear = current[Calendar.YEAR]

        val timeCal = Calendar.getInstance()

        timeCal.setTime(Date(timeMini))

        val timeCalYear = timeCal[Calendar.YEAR]

        return timeCalYear == currentYear
    }

    /**
     * 云盘时间的展示逻辑
     *
     *
     * 1.当天
     * 3分钟内          刚刚
     * 3分钟后          上午/下午  12:05
     * 2.昨天            昨天
     * 3.同一年          11-22
     * 4.跨年            2017.12.30
     */
    fun timeDescriptionFromNowForCloudDoc(millis: Long): String {
        // Same branches as timeDescriptionFromNow, except that same-day times always use the
        // 12-hour am/pm form, whatever the system 24-hour setting.
        if (millis == INVALIDATE_TIME) return ""

        val now = nowMillis()
        val diff = now - millis


        if (isSameDay(now, millis)) { //同一天
            // A later time on the same day has a negative diff and shows the clock time, not just
            // now.
            return if (diff < 0) {//时间晚于当前时间，出现负数
                formatTodayWithApm(millis)
            } else if (diff < 3 * ONE_MINUTE) {//3分钟内
                AppContext.getString(R.string.core__time_just_now)
            } else {
                formatTodayWithApm(millis)//12:05
            }
        } else if (getDayOfSameYear(now, millis) == 1) {//昨天
            return AppContext.getString(R.string.core__time_yesterday)
        } else {
            return if (isSameYear(millis)) {//同一年 11-22
                simpleDateFormatNoYear(millis)
            } else {//不同年份 2018.12.12
                simpleDateFormat(millis)
            }
        }


    }


    /**
     * dataString 格式为2015-09-11 14:22:36
     */
    fun timeDescriptionFromNow(dataString: String): String {
        // The day comparisons then run in the device zone, so on a device outside GMT+8 the result
        // can name a different day than the one written in the string.
        val millis = TimeFormatter.dateToMillis(dataString)
        return timeDescriptionFromNow(millis)
    }

    fun timeDescriptionFromNowForCloudDoc(dataString: String): String {
        // Unlike the other string overloads, this one parses in the device default zone, so the
        // same text gives a different instant than dateToMillis when the device is not at GMT+8.
        val millis = TimeFormatter.dateToMillisForEast8(dataString)
        return timeDescriptionFromNowForCloudDoc(millis)
    }

    fun formatDate24HR(dataString: String): String {
        val millis = TimeFormatter.dateToMillis(dataString)
        // The -1 check keeps a parse failure from being formatted as a date.
        if (millis == -1L) return ""
        return formatDate24HR(millis)
    }

    fun formatDateWithApmForCloudDoc(dataString: String): String {
        val millis = TimeFormatter.dateToMillis(dataString)
        if (millis == -1L) return ""
        return formatDateWithApmForCloudDoc(millis)
    }

    /**
     * Date to dateString
     * 2011-10-27 15:10:15
     */
    fun dateToString(date: Date?): String {
        // A null date gives an empty string. The English form spells out the month, e.g. "Oct
        // 27,2011 15:10:15".
        return date?.let {
            val sdf = if (LanguageUtils.isEnglishLocal()) {
                SimpleDateFormat("MMM d,yyyy HH:mm:ss", LanguageUtils.getAppLocale())
            } else {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LanguageUtils.getAppLocale())
            }
            sdf.format(date)
        } ?: ""
    }

    /**
     * 2011-10-27 15:10:15
     */
    fun simpleDateFormatYMDHHMMSS(dataString: String): String {
        val date = dateToMillis(dataString)
        if(date == -1L) return ""
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(date, "MMM d,yyyy HH:mm:ss")
        } else {
            formatDate(date, "yyyy-MM-dd HH:mm:ss")
        }
    }

    /**
     * Groups a GMT+8 date string by its day distance from now: 0 is today, 1 yesterday, 2 the day
     * before. Anything else goes to the earlier group, including another year (-1) and later days
     * this year (negative). Example: on Mar 3, a string for Mar 1 gives 2.
     */
    fun groupName(dataString: String): String {
        val dateMillis = TimeFormatter.dateToMillis(dataString)
        if (dateMillis == -1L) return ""
        val now = nowMillis()
        val diffDays = getDayOfSameYear(now, dateMillis)
        return when (diffDays) {
            0 -> {
                AppContext.getString(R.string.core__s_date_today)//今天
            }
            1 -> {
                AppContext.getString(R.string.core__time_yesterday)//昨天
            }
            2 -> {
                AppContext.getString(R.string.core__time_the_day_before_yesterday)//前天
            }
            else -> {
                AppContext.getString(R.string.core__s_previous)//更早
            }
        }

    }


    /**
     * 时间字符串 日期的展示逻辑
     *
     *
     * 今天 12:24(今天的时间)
     * 12-13 12:24(同一年的时间)
     * 2018年12月02日 12:20（其他时间）
     */
    fun simpleDateFormatForReadStatus(dataString: String): String {
        val dateMillis = TimeFormatter.dateToMillis(dataString)
        if (dateMillis == -1L) return ""
        val now = nowMillis()

        // The full dated form is the default and is replaced below. The same-day test runs first
        // because a same-day time is also in the same year.
        var dateString = if (LanguageUtils.isEnglishLocal()) {
            formatDate(dateMillis, "MMM d,yyyy HH:mm")
        } else {
            formatDate(dateMillis, "yyyy年MM月dd日 HH:mm")
        }

        if (isSameDay(now, dateMillis)) { //同一天
            // The today label is followed by a 24-hour time in every locale.
            dateString = AppContext.getString(R.string.core__s_date_today) + " " + formatDate(dateMillis, "HH:mm")
        } else if (isSameYear(dateMillis)) {//同一年
            dateString = if (LanguageUtils.isEnglishLocal()) {
                formatDate(dateMillis, "MMM d, HH:mm")
            } else {
                formatDate(dateMillis, "MM-dd HH:mm")
            }
        }

        return dateString
    }

    /**
     * Compact numeric date such as "20181213", the same in every language.
     */
    fun simpleDateFormatDeferRequest(millis: Long): String {
        return formatDate(millis, "yyyyMMdd")
    }

    /**
     * A given pattern replaces the locale default in both branches. The string is read as GMT+8,
     * and unparseable text gives an empty string.
     */
    fun simpleDateFormatYyyyMmDdHhMm(
        dataString: String,
        pattern: String? = null
    ): String {
        val dateMillis = TimeFormatter.dateToMillis(dataString)
        if (dateMillis == -1L) return ""
        val dateString = if (LanguageUtils.isEnglishLocal()) {
            formatDate(dateMillis, pattern ?: "MMM d,yyyy HH:mm")
        } else {
            formatDate(dateMillis, pattern ?: "yyyy年MM月dd日 HH:mm")
        }
        return dateString
    }

    fun simpleDateFormatYyyyMmDdHhMm(
        millis: Long
    ): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM d,yyyy HH:mm")
        } else {
            formatDate(millis, "yyyy年MM月dd日 HH:mm")
        }
    }

    fun simpleDateFormatForCalendarNoDay(
        millis: Long
    ): String {
        return formatDate(millis, "yyyy.MM")
    }

    fun simpleDateFormatWithYear(
        millis: Date
    ): String {
        return if (LanguageUtils.isEnglishLocal()) {
            formatDate(millis, "MMM d,yyyy")
        } else {
            formatDate(millis, "yyyy-MM-dd")
        }
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 形式的时间字符串按东八区换成毫秒，解析失败返回 -1
     *
     * @param dataString yyyy-MM-dd HH:mm:ss
     * @return
     */
    fun dateToMillis(dataString: String): Long {
        // Builds a new GMT+8 formatter on each call. A null parse result maps to 0 and a
        // ParseException to -1. Example: "2015-09-11 14:22:36" becomes 06:22:36 UTC that day,
        // whatever the device zone.
        val sdf = fetchGMT8SimpleDateFormat()
        return try {
            sdf.parse(dataString)?.time ?: 0L
        } catch (pe: ParseException) {
            (-1).toLong()
        }
    }

    /**
     * 时间字符串转时间戳，按设备默认时区解析
     */
    fun dateToMillisForEast8(dataString: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE)
        return try {
            sdf.parse(dataString)?.time ?: 0L
        } catch (pe: ParseException) {
            (-1).toLong()
        }
    }

    /***
     * 把 yyyy-MM-dd HH:mm:ss 形式的时间字符串换成毫秒, 按设备默认时区解析，失败返回 -1
     */
    fun stringToMillis(stringDate: String?): Long {
        // Null or empty input returns -1 before any parsing. Any exception while parsing also
        // gives -1, and a null parse result becomes 0 through the trailing elvis, which applies to
        // the whole try expression.
        if (stringDate.isNullOrEmpty()) return -1
        val dateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LanguageUtils.getAppLocale())
        return try {
            dateFormat.parse(stringDate)?.time
        } catch (e: Exception) {
            -1L
        } ?: 0L
    }

    /**
     * 格式： 2011-10-27 15:10:15
     */
    fun fetchGMT8SimpleDateFormat(): SimpleDateFormat {
        // The fixed locale makes digits and pattern parse the same in every app language. Setting
        // the zone to GMT+8 maps the wall time in the string to the same instant on every device.
        val sd = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE)
        val gmt8 = TimeZone.getTimeZone("GMT+8:00")
        sd.timeZone = gmt8
        return sd
    }


    /**
     * 将时间差(以毫秒为单位的long值)转换为天小时的字符串。
     * @param mss    毫秒表示的时间差。
     * @return 天和小时表示的时间差，如：1天2小时。
     */
    fun transformDH(mss: Long): String {
        // Whole days, then the leftover whole hours; minutes are dropped. Example: 93,600,000 ms
        // gives days 1 and hours 2, so the day-and-hour string is used; 86,400,000 ms gives hours
        // 0, so only the day string is used.
        val days = mss / (24 * ONE_HOUR)
        val hours = mss % (24 * ONE_HOUR) / ONE_HOUR
        return if (hours == 0L) {
            getString(R.string.core__s_dday).format(days)
        } else {
            getString(R.string.core__s_dday_dhour).format(days, hours)
        }
    }

    /**
     * 将时间差(以毫秒为单位的long值)转换为时分的字符串。
     * @param mss    毫秒表示的时间差。
     * @return 时和分表示的时间差，如：1小时22分钟。
     */
    fun transformHM(mss: Long): String {
        val days = mss / (24 * ONE_HOUR)
        // days * 24 plus the leftover hours equals the whole hours in mss; 24 or more hands off to
        // transformDH.
        val totalHours = days * 24 + mss % (24 * ONE_HOUR) / ONE_HOUR
        if (totalHours >= 24) {//超过24小时的显示天数
            return transformDH(mss)
        }
        // Example: 4,920,000 ms gives totalHours 1 and minutes 22. The minutes == 0 test comes
        // first, so 0 ms shows as zero hours rather than zero minutes.
        val minutes = mss % ONE_HOUR / ONE_MINUTE
        return if (minutes == 0L) {
            getString(R.string.core__s_dhour).format(totalHours)
        } else if (totalHours == 0L) {
            getString(R.string.core__s_dminutes).format(minutes)
        } else {
            getString(R.string.core__s_dhour_dminutes).format(totalHours, minutes)
        }
    }

    fun timeDescriptionFromNowForMedal(millis: Long): String {
        if (millis == INVALIDATE_TIME) return ""


        val now = nowMillis()
        // Only today (0) and yesterday (1) get labels. Another year gives -1 and a later day this
        // year gives a negative count, so both show the full date.
        return when (getDayOfSameYear(now, millis)) {
            0 -> {
                //同一天
                AppContext.getString(R.string.core__s_date_today)
            }
            1 -> {
                //昨天
                AppContext.getString(R.string.core__time_yesterday)
            }
            else -> simpleDateFormat(millis)
        }
    }
}
