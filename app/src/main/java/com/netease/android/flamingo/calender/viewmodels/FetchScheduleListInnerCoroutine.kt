/*
 * Loads the user's calendar list first, then the schedules for the checked calendars. On success
 * the fresh list updates CalendarCacheCenter before checkedCids is read, so owner.fetchSchedules
 * uses the current selection. On failure it posts a TimeResult for reqState and loads schedules
 * through commonSelect.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager

internal class FetchScheduleListInnerCoroutine(
    private val owner: CalendarViewModel,
    private val uid: String,
    private val end: End,
    private val start: Start,
    private val reqState: StateEnum
) {

    suspend fun invokeSuspend() {
        val calendarListResp = owner.repository.fetchCalenders(uid)
        if (calendarListResp.status == Status.SUCCESS) {
            // This must come before reading checkedCids, or the request would use the previous
            // selection.
            CalendarCacheCenter.updateKV(calendarListResp.data)
            val chooseCalendarIds = CalendarCacheCenter.checkedCids
            val body =
                ScheduleBody(calendarIds = chooseCalendarIds, end = end, start = start)
            owner.fetchSchedules(uid, body, reqState, chooseCalendarIds)
        } else {
            // This TimeResult carries only reqState and uid and is posted only on this failure
            // path.
            CalendarManager.timeResultLiveData.postValue(
                CalendarViewModel.TimeResult(
                    reqState,
                    uid
                )
            )
            // updateKV was skipped, so these are the ids cached before this call.
            val chooseCalendarIds = CalendarCacheCenter.checkedCids
            owner.commonSelect(reqState, chooseCalendarIds, start, end, uid)

        }
    }
}
