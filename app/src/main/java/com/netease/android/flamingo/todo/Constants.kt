package com.netease.android.flamingo.todo

import com.netease.android.core.extension.getString
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.isSameYear
import com.netease.android.flamingo.todo.data.TodoItemWrapper
import com.netease.android.flamingo.todo.utils.createdByMe
import com.netease.android.flamingo.todo.utils.onlyMeExecutor
import com.netease.android.flamingo.todo.videomodel.TodoListItem
import java.util.Calendar

object Constants {

    object Task {
        /**
         * Deadline text for a deadline in seconds. Type 1 (timed) shows the time of day, other
         * types only the date; the year is left out within the current year. "" when there is no
         * deadline.
         */
        fun getDeadlineFormatString(deadlineSeconds: Long?, type: Int?): String {
            if (deadlineSeconds == null || deadlineSeconds <= 0L) {
                return ""
            }
            val millis = deadlineSeconds * 1000
            val pattern = if (type == 1) {
                if (isSameYear(millis)) "M/d HH:mm" else "yyyy/M/d HH:mm"
            } else {
                if (isSameYear(millis)) "M/d" else "yyyy/M/d"
            }
            return TimeFormatter.formatDate(millis, pattern)
        }

        /**
         * Default deadline in milliseconds: the end of today for all-day, else the next full hour.
         */
        fun getDefaultDeadline(allDay: Boolean): Long {
            val calendar = Calendar.getInstance()
            if (allDay) {
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
            } else {
                calendar.add(Calendar.HOUR_OF_DAY, 1)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
            }
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }

    object TodoDetail {
        /**
         * Minutes before a timed deadline; index 0 is no alert.
         */
        val ALERT_TIP_VALUE = arrayOf(0, 5, 15, 30, 60, 120, 1440)

        /**
         * Picker labels for ALERT_TIP_VALUE, index for index.
         */
        val ALERT_TIP = arrayOf("不提醒", "提前5分钟", "提前15分钟", "提前30分钟", "提前1小时", "提前2小时", "提前1天")

        /**
         * Detail texts for ALERT_TIP_VALUE; no alert is empty so it is left out.
         */
        val ALERT_TIP_ = arrayOf("", "提前5分钟提醒", "提前15分钟提醒", "提前30分钟提醒", "提前1小时提醒", "提前2小时提醒", "提前1天提醒")

        /**
         * All-day alert types: 1 is 08:00 that day, 2 is 09:00 that day, 3 is 09:00 the day before,
         * 4 is 09:00 two days before; 0 is no alert.
         */
        val ALERT_TIP_ALL_DAY = arrayOf("不提醒", "当天 08:00", "当天 09:00", "提前1天 09:00", "提前2天 09:00")

        /**
         * Detail texts for ALERT_TIP_ALL_DAY; no alert is empty so it is left out.
         */
        val ALERT_TIP_ALL_DAY_ = arrayOf("", "当天08:00提醒", "当天09:00提醒", "提前1天09:00提醒", "提前2天09:00提醒")

        fun getDeadlineFormatString(deadlineSeconds: Long?, type: Int?): String =
            Task.getDeadlineFormatString(deadlineSeconds, type)

        /**
         * Progress text of a list row and whether the current user created the task. The creator
         * sees "progress done/total" (nothing when alone or without executors); others see who
         * assigned it.
         */
        fun getProgress(data: TodoItemWrapper): Pair<String, Boolean> {
            val item = data.todoItem
            if (createdByMe(item)) {
                if (item.executorList.isNullOrEmpty() || onlyMeExecutor(item)) {
                    return Pair("", true)
                }
                return Pair(getString(R.string.task__todo__s_progress) + "${item.completed ?: 0}/${item.total ?: 0}", true)
            }
            val creatorName = data.creatorName ?: ""
            val showName = if (creatorName.length > 3) creatorName.substring(0, 3) + "..." else creatorName
            return Pair(if (showName.isEmpty()) "" else "由${showName}分配", false)
        }
    }

    interface TodoItemCallback {
        fun onListItemClick(item: TodoListItem)

        fun onTodoStatusClick(item: TodoItemWrapper): Boolean
    }
}
