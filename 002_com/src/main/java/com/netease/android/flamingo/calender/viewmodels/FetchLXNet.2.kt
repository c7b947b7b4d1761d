package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.viewModelScope

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toVTime

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

fun CalendarNewViewModel.fetchLXNet(
    body: ScheduleBody, uid: String, isSortList: Boolean, calendarIdsTag: String
): List<Deferred<Triple<List<ScheduleListItem>, List<ScheduleRealItem>, ScheduleBody>>> {
    val lxNetJobs =
        mutableListOf<Deferred<Triple<List<ScheduleListItem>, List<ScheduleRealItem>, ScheduleBody>>>()
    if (body.catalogIds.isNotEmpty()) {
        val zone = CalendarManager.GMT8_TIME_ZONE
        var currentStart = body.start.toDateTime(zone)
        val endDateTime = body.end.toDateTime(zone)
        // Split the range into one request per month
        while (currentStart.plusMonths(1).millis - 1000 <= endDateTime.millis) {
            val start = currentStart.toVTime()
            // The chunk ends on the last day of currentStart's month at 23:59:59, which is the
            // 1000 ms subtracted in the loop condition.
            val vTime = VTime()
            vTime.y = currentStart.year
            vTime.m = currentStart.monthOfYear
            vTime.d = currentStart.dayOfMonth().maximumValue
            vTime.hr = 23
            vTime.min = 59
            vTime.sec = 59
            currentStart = currentStart.plusMonths(1)
            var scheduleBody = ScheduleBody(body.catalogIds, vTime, start)
            // Each chunk starts at once in viewModelScope and is cancelled with the view model.
            val netJobPart = viewModelScope.async {
                fetchLXNetItem(scheduleBody, uid, isSortList, calendarIdsTag)
            }
            lxNetJobs.add(netJobPart)
        }
    }
    return lxNetJobs
}
