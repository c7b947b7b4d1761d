/*
 * Replaces stored schedules for a time window. First the repository deletes rows matching the
 * body's start, end and catalog ids. Then it inserts the new list.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.utils.toMillis

internal suspend fun CalendarNewViewModel.replaceDbSchedules(
    body: ScheduleBody,
    list: List<ScheduleListItem>,
) {
    val startTimeMillis = body.start.toMillis()
    val endTimeMillis = body.end.toMillis()
    val catalogIds = body.catalogIds
    // 1/2 删除db
    repository.deleteDbStrategy(startTimeMillis, endTimeMillis, catalogIds)

    // 2/2 插入日程
    repository.insertDb(list)
}
