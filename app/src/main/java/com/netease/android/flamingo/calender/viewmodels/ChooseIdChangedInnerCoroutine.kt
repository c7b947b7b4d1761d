/*
 * Fetches schedules for the chosen network calendar ids, merges in device calendar events,
 * publishes the merged list and refreshes the database. If the network fetch fails, it hands off
 * to commonSelect and publishes nothing itself. CalendarManager is the shared state: its list top
 * and bottom times bound the device query, and its schedulesLiveData receives the result.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarManager

internal class ChooseIdChangedInnerCoroutine(
    private val owner: CalendarViewModel,
    private val uid: String,
    private val plusNetCIds: List<String>,
    private val end: End,
    private val start: Start,
    private val plusSystemCIds: List<String>,
    private val state: StateEnum,
    private val changeArrays: ArrayList<String>

) {


    suspend fun invokeSuspend() {
        val resource = owner.repository.fetchSchedules(
            uid = uid,
            body = ScheduleBody(
                calendarIds = plusNetCIds,
                end = end,
                start = start
            )
        )


        // The device query uses CalendarManager's visible list window, not the start and end sent
        // to the network fetch.
        val sDate = CalendarManager.listTopTime.millis
        val eDate = CalendarManager.listBottomTime.millis

        // The fallback always passes CID_CHANGE_REFRESH, whatever the state given to this class.
        if (resource.status != Status.SUCCESS) {
            // Fall back to the locally cached schedules
            owner.commonSelect(StateEnum.CID_CHANGE_REFRESH, plusNetCIds, start, end, uid)
            return
        }

        val netEvent = arrayListOf<ScheduleListItem>()
        // A null payload leaves netEvent empty, so an empty list is still posted.
        resource.data?.let { netEvent.addAll(it) }

        // With no device calendars chosen the device query is skipped; a null device result adds
        // nothing.
        if (plusSystemCIds.isNotEmpty()) {
            val systemEvent =
                owner.repository.fetchSystemEvent(sDate, eDate, plusSystemCIds)
            systemEvent?.let {
                netEvent.addAll(systemEvent)
            }
        }
        val scheduleListLiveData =
            CalendarViewModel.DataResult(
                state,
                netEvent,
                start,
                end,
                uid,
                changeArrays
            )
        // postValue is used because this runs on an IO thread.
        CalendarManager.schedulesLiveData.postValue(scheduleListLiveData)
        // Delete runs before insert, so the new network data replaces the old rows; device events
        // are never written.
        owner.deleteDb(state, plusNetCIds)
        owner.insertDb(resource.data)
        return
    }

}
