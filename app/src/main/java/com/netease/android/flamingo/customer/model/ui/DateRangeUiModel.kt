/*
 * Holds one selectable date-range option: a display name, an index that picks the preset, and a
 * check flag. Construction runs initDateRange, which turns indexes 0 to 9 into start and end
 * epoch-millisecond bounds taken from the current clock. Other indexes leave both bounds at 0L.
 * showName and getDateRangeStr read those bounds back as text.
 */
package com.netease.android.flamingo.customer.model.ui

import com.netease.android.core.model.BaseModel
import com.netease.android.core.util.TimeFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

data class DateRangeUiModel(
    val name: String,
    val index: Int,
    var isCheck: Boolean
) : BaseModel {
    /**
     * These bounds are declared in the class body, so the data-class equals, hashCode and copy
     * ignore them; copy re-runs init and recomputes them from the clock.
     */
    var startTime: Long = 0L
    var endTime: Long = 0L

    init {
        initDateRange()
    }

    private fun initDateRange() {
        // Indexes above 9 keep both bounds at 0L, so a range such as index 100 only gets real
        // values if a caller assigns these mutable fields.
        if (index > 9) return
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        // The calendar is never truncated to midnight, so every bound below keeps the current time
        // of day.
        calendar.timeInMillis = System.currentTimeMillis()
        when (index) {
            0 -> {// 今天
                startTime = calendar.timeInMillis
                endTime = calendar.timeInMillis
            }
            1 -> {// 昨日
                // This relies on the calendar being lenient: on 1 January, day 0 rolls back to 31
                // December of the previous year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 1)
                startTime = calendar.timeInMillis
                endTime = calendar.timeInMillis
            }
            2 -> {// 本周
                // With Monday as the first day of the week, Monday is the start of the current
                // week and the Sunday set next is the end of that same week.
                calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                startTime = calendar.timeInMillis
                calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                endTime = calendar.timeInMillis

            }
            3 -> {
                // Stepping back seven days first makes the Monday and Sunday below belong to the
                // previous week.
                calendar.timeInMillis = calendar.timeInMillis - TimeUnit.DAYS.toMillis(7)
                calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                startTime = calendar.timeInMillis
                calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
                endTime = calendar.timeInMillis

            }
            4 -> {
                calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE))
                startTime = calendar.timeInMillis
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
                endTime = calendar.timeInMillis
            }
            5 -> {// 上个月
                // The day is set to 1 before the month moves back, so a date such as 31 March
                // cannot overflow; in January, month -1 rolls to December of the prior year.
                calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DATE))
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1)
                startTime = calendar.timeInMillis
                // The maximum is read after the month change, so it is the previous month's
                // length, for example 28 or 29 for February.
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
                endTime = calendar.timeInMillis
            }
            6 -> {// 本季度
                // Integer division snaps to the quarter's first month: May is month 4, and 4 / 3 *
                // 3 = 3, which is April.
                calendar.set(
                    Calendar.MONTH,
                    calendar.get(Calendar.MONTH) / 3 * 3
                )
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startTime = calendar.timeInMillis
                // The quarter's last month is two months after its start; with the day already at
                // 1 the month change cannot overflow, and the maximum gives, for example, 30 for
                // June.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 2)
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE))
                endTime = calendar.timeInMillis
            }
            7 -> {// 上季度
                val quarter = calendar.get(Calendar.MONTH) / 3
                if (quarter == 0) {// 即今年第一季度的话，上季度为上一年第四季度
                    calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1)
                    calendar.set(Calendar.MONTH, 9)
                } else {
                    // August is month 7, so quarter is 2 and 2 * 3 - 3 = 3, which is April.
                    calendar.set(Calendar.MONTH, (quarter * 3) - 3)
                }
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                startTime = calendar.timeInMillis
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 2)
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE))
                endTime = calendar.timeInMillis

            }
            8 -> {// 今年
                // The minimum day of the year is 1, and the maximum is 365 or 366 depending on the
                // calendar's year.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR))
                startTime = calendar.timeInMillis
                calendar.set(
                    Calendar.DAY_OF_YEAR,
                    calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                )
                endTime = calendar.timeInMillis

            }
            9 -> {// 去年
                // The year moves back before the bounds are read, so the leap-year maximum is last
                // year's.
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1)
                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR))
                startTime = calendar.timeInMillis
                calendar.set(
                    Calendar.DAY_OF_YEAR,
                    calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
                )
                endTime = calendar.timeInMillis
            }
        }

    }

    val showName: String
        get() = if (index == 100) {
            getDateRangeStr("~")
        } else name

    /**
     * Formats both bounds with the same pattern and joins them with split, which defaults to a
     * colon.
     */
    fun getDateRangeStr(split: String = ":"): String {
        return "${
            TimeFormatter.simpleDateFormatWithYear(
                startTime,
                "yyy-MM-dd"
            )
        }${split}${
            TimeFormatter.simpleDateFormatWithYear(
                endTime,
                "yyy-MM-dd"
            )
        }"
    }
}
