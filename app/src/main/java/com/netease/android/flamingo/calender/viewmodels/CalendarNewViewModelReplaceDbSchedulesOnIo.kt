/*
 * Runs replaceDbSchedules on Dispatchers.IO so the database delete and insert run off the caller's
 * thread. The caller suspends until both finish.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CalendarNewViewModel.replaceDbSchedulesOnIo(
    body: ScheduleBody,
    list: List<ScheduleListItem>,
) {
    withContext(Dispatchers.IO) {
        replaceDbSchedules(body, list)
    }
}
