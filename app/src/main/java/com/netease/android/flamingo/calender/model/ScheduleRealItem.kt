/*
 * Mutable holder pairing a ScheduleListItem with millisecond times, display flags, a date and a
 * ThreeEventRect, all starting at zero, false or null until a caller fills them.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toDateTime

import org.joda.time.DateTime
import org.joda.time.LocalDate

class ScheduleRealItem : BaseModel {
    var item: ScheduleListItem? = null
    var startTimeMillis = 0L
    var endTimeMillis = 0L
    var durationMillis = 0L
    var startDayMillis = 0L
    var startMonthMillis = 0L
    var isShowMonthTime = false
    var isShowDayTime = false
    var isEmptyData = false
    var isShowClose = false
    var localDate: LocalDate? = null
    var isLastOverdue = false
    var threeEventRect = ThreeEventRect()

    /**
     * This is written by hand because the class is not a data class, so any new field must be
     * added here to show up in logs.
     */
    override fun toString(): String {
        return "ScheduleRealItem(item=$item, startTimeMillis=$startTimeMillis, endTimeMillis=$endTimeMillis," +
                " durationMillis=$durationMillis, startDayMillis=$startDayMillis, startMonthMillis=$startMonthMillis," +
                " isShowMonthTime=$isShowMonthTime, isShowDayTime=$isShowDayTime, isEmptyData=$isEmptyData," +
                " isShowClose=$isShowClose, localDate=$localDate, isLastOverdue=$isLastOverdue," +
                " threeEventRect=$threeEventRect)"
    }

    val isOverdue: Boolean
        get() {
            // True when the item's end, converted by toDateTime, is earlier than the current
            // moment in CalendarManager.TIME_ZONE; it is worked out again on every read.
            return item?.end.toDateTime() < DateTime.now(CalendarManager.TIME_ZONE)
        }
}
