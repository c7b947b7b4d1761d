/*
 * Turns an RRULE string such as FREQ=WEEKLY;INTERVAL=2;BYDAY=MO into display text built from
 * string resources. parseRRuleToText splits the rule into key/value pairs, passes each known key
 * through its own formatter, and joins the pieces in a fixed order between the every and repeat
 * resources. The formatters replace weekday codes, minus signs and digit runs with resource text,
 * and the UNTIL formatter reformats a UTC timestamp. A failure while parsing the pairs yields an
 * empty string.
 */
package com.netease.android.flamingo.calender.utils

import android.annotation.SuppressLint
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.TimeZone

object RRuleHelper {

    /*输入为系统返回的RRULE字符串
     * DAILY:每天
        WEEKLY:每周
        MONTHLY:每月
        YEARLY:每年
       INTERVAL:间隔周期
       COUNT:重复几次
       UNTIL:截止日期
       BYDAY：根据DAY重复  MO 周一    TU 周二    WE 周三   TH 周四   FR 周五   SA 周六   SU 周日
           1MO 第一个周一，   -1MO 倒数第一个周一
       BYMONTHDAY：根据日期重复
       BYYEARDAY：根据年天数重复
       BYWEEKNO：周数
       BYMONTH：月份
       BYSETPOS：与BYYARDAY配合使用，效果和BYDAY 1MO -1MO一样
     * * */
    fun parseRRuleToText(systemRRule: String): String {
        // Any exception thrown in this block is caught, and the method then returns an empty
        // string.
        try {
            if (systemRRule.isEmpty()) {
                return ""
            }
            val infoMap = HashMap<String, String>()
            val ruleArr = systemRRule.split(";")
            ruleArr.forEach {
                // A part without an equals sign throws IndexOutOfBounds and empties the whole
                // result. A repeated key keeps its last value, and text after a second equals sign
                // is dropped.
                it.split("=").apply {
                    infoMap[this[0]] = this[1]
                }
            }
            //每{INTERVAL}{FREQ} {BYSETPOS}{BYWEEKNO}{BYMONTH}{BYYEARDAY}{BYMONTHDAY}{BYDAY}重复{UNTIL}{COUNT}

            //每{INTERVAL}
            val interval: String = formatInterval(infoMap["INTERVAL"] ?: "")
            //{FREQ} 周期
            val freq: String = formatFreq(infoMap["FREQ"] ?: "")
            //重复{UNTIL}{COUNT}次
            val count: String = formatCount(infoMap["COUNT"] ?: "")
            val until: String = formatUntil(infoMap["UNTIL"] ?: "")
            //{BYYEARDAY}
            val byYearDay: String = formatByYearDay(infoMap["BYYEARDAY"] ?: "")
            //{BYMONTHDAY}
            val byMonthDay: String = formatByMonthDay(infoMap["BYMONTHDAY"] ?: "")
            //{BYMONTH}
            val byMonthDay2: String = formatByMonth(infoMap["BYMONTH"] ?: "")
            //{BYDAY}
            var byDay: String = formatByDay(infoMap["BYDAY"] ?: "")
            //{BYWEEKNO}
            val byWeekNo: String = formatBYWeekNo(infoMap["BYWEEKNO"] ?: "")
            //{BYSETPOS}
            val bySetPos: String = formatByStepOs(infoMap["BYSETPOS"] ?: "")
            // The join order differs from the parse order. For FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE
            // the result is the every text, then 2, then the week text and a space, then the BYDAY
            // text with its comma kept, then the repeat text; unknown keys are ignored.
            var result =
                "${getString(R.string.calendar__s_every)}$interval$freq$bySetPos$byWeekNo$byMonthDay2$byYearDay$byMonthDay$byDay" +
                    "${getString(R.string.calendar__s_repeat)}$until$count"
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun formatInterval(interval: String): String {
        // An interval that is empty, 0 or 1 adds nothing, so INTERVAL=1 reads the same as no
        // interval.
        return if (interval.isEmpty() || interval == "0" || interval == "1") "" else "$interval"
    }

    private fun formatFreq(freq: String): String {
        return when (freq) {
            "WEEKLY" -> {
                getString(R.string.core__s_week) + " "
            }
            "MONTHLY" -> {
                getString(R.string.core__s_month) + " "
            }
            "YEARLY" -> {
                getString(R.string.core__s_year) + " "
            }
            "DAILY" -> {
                getString(R.string.core__s_day) + " "
            }
            else -> {
                ""
            }
        }
    }

    private fun formatByDay(byDay: String): String {
        // Weekday codes are replaced before digits, so 1MO becomes the calendar__s_first_zero text
        // followed by the Monday text, and -1MO also gets the last_look text in front. Each digit
        // run is replaced whole by the resource, which is read as a regex replacement string.
        return byDay.replace("SU", getString(R.string.core__s_su))
            .replace("MO", getString(R.string.core__s_mo))
            .replace("TU", getString(R.string.core__s_tu))
            .replace("WE", getString(R.string.core__s_we))
            .replace("TH", getString(R.string.core__s_th))
            .replace("FR", getString(R.string.core__s_fr))
            .replace("SA", getString(R.string.core__s_sa))
            .replace("-", getString(R.string.calendar__s_last_look))
            .replace(Regex("\\d+"), getString(R.string.calendar__s_first_zero))
    }

    private fun formatByMonthDay(byMonthDay: String): String {
        // Same minus-then-digits substitution as formatByDay, so -1 becomes the last_look text
        // followed by the first_zero_day text.
        return byMonthDay.replace("-", getString(R.string.calendar__s_last_look))
            .replace(Regex("\\d+"), getString(R.string.calendar__s_first_zero_day))
    }

    private fun formatByYearDay(byYearDay: String): String {
        return byYearDay.replace("-", getString(R.string.calendar__s_last_look))
            .replace(Regex("\\d+"), getString(R.string.calendar__s_first_zero_day))
    }

    private fun formatByMonth(byMonth: String): String {
        return byMonth.replace("-", getString(R.string.calendar__s_last_look))
            .replace(Regex("\\d+"), getString(R.string.calendar__s_zero_month))
    }

    private fun formatBYWeekNo(byWeekNo: String): String {
        return if (byWeekNo.isEmpty()) {
            ""
        } else {
            byWeekNo.replace("-", getString(R.string.calendar__s_last_look))
                .replace(Regex("\\d+"), getString(R.string.calendar__s_first_zero_week))
        }
    }

    private fun formatByStepOs(byStepOs: String): String {
        return byStepOs.replace("-", getString(R.string.calendar__s_last_look))
            .replace(Regex("\\d+"), getString(R.string.calendar__s_first_zero))
    }

    private fun formatCount(count: String): String {
        return if (count.isEmpty()) {
            ""
        } else {
            // The count goes into the calendar__s_totle_num format as text, e.g. COUNT=5 passes
            // the string 5.
            String.format(getString(R.string.calendar__s_totle_num), count)
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatUntil(until: String): String {
        if (until.isEmpty()) {
            return until
        }
        var result = until
        try {
            // UNTIL must be in UTC basic form with a T and a trailing Z; a date-only value fails
            // to parse, and the catch returns an empty string.
            val format = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'")
            format.timeZone = TimeZone.getTimeZone("UTC")
            val date = format.parse(until)
            if (date != null) {
                // The parsed instant is shown in the device's default time zone using the pattern
                // from common__s_ymd_a, then wrapped by calendar__s_dead_line.
                result = getString(R.string.common__s_ymd_a)
                val dateFormat = SimpleDateFormat(result)
                result = dateFormat.format(date)
                result = String.format(getString(R.string.calendar__s_dead_line), result)
            }
        } catch (e: Exception) {
            result = ""
            e.printStackTrace()
        }

        return result
    }
}
