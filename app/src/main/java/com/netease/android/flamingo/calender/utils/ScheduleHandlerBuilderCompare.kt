/*
 * Sorts schedule items by start day, then by start time, both ascending, then longer duration
 * first, then earlier createTime. Ties where an item is missing, and any thrown exception, compare
 * as equal.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.flamingo.calender.model.ScheduleRealItem

class ScheduleHandlerBuilderCompare : Comparator<ScheduleRealItem> {
    override fun compare(o1: ScheduleRealItem, o2: ScheduleRealItem): Int {
        return try {
            if (o1.startDayMillis > o2.startDayMillis) {
                1
            } else if (o1.startDayMillis < o2.startDayMillis) {
                -1
            } else if (o1.startTimeMillis > o2.startTimeMillis) {
                1
            } else if (o1.startTimeMillis < o2.startTimeMillis) {
                -1
            } else if (o1.durationMillis > o2.durationMillis) {
                -1
            } else if (o1.durationMillis < o2.durationMillis) {
                1
            } else {
                if (o1.item != null && o2.item != null) {
                    // Both createTime values are non-null asserted; a null one throws, and the
                    // catch returns 0.
                    if (o1.item?.createTime!! > o2.item?.createTime!!) {
                        1
                    } else if (o1.item?.createTime!! < o2.item?.createTime!!) {
                        -1
                    } else {
                        0
                    }
                } else {
                    0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
