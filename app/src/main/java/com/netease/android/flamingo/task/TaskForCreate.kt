package com.netease.android.flamingo.task

import com.netease.android.flamingo.todo.Constants

/**
 * The form state of the create-task screen. deadLine is in milliseconds, negative for no deadline.
 * alertTimeType is the all-day alert type (an index of ALERT_TIP_ALL_DAY) for all-day deadlines and
 * the minutes before the deadline for timed ones; null means the default.
 */
class TaskForCreate(
    var title: String,
    var deadLine: Long,
    allDay: Boolean,
    var alert: Boolean = true,
    var alertTimeType: Int? = null
) {
    private var allDay: Boolean = allDay

    fun allDay(): Boolean = allDay

    /**
     * The all-day alert type falls back to 1 (08:00 that day), the timed alert to 5 minutes, the
     * same defaults as TodoDetailModel.
     */
    val alertTimeOrDefault: Int
        get() = alertTimeType ?: if (allDay) 1 else 5

    fun isTitleValid(): Boolean = title.isNotBlank() && title.length <= 500

    fun switchAllDay(allDay: Boolean) {
        if (this.allDay != allDay) {
            // The alert of the other kind means something else, so it goes back to the default.
            alertTimeType = null
        }
        this.allDay = allDay
    }

    /**
     * index is the position picked in the alert chooser: the all-day list holds the types
     * themselves, the timed list maps to ALERT_TIP_VALUE minutes. null resets to the default.
     */
    fun updateAlertTime(index: Int?) {
        alertTimeType = when {
            index == null -> null
            allDay -> index
            else -> Constants.TodoDetail.ALERT_TIP_VALUE.getOrNull(index)
        }
    }
}
