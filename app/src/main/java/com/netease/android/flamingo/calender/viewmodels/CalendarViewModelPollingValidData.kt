/*
 * Fetches schedules for the given calendar ids and range on the IO dispatcher, publishes them
 * through CalendarManager's shared live data, then refreshes the local cache.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CalendarViewModel.pollingValidData(
    uid: String,
    cids: List<String>,
    end: End,
    start: Start,
    state: StateEnum
) {
    withContext(Dispatchers.IO) {
        val result = repository.fetchSchedules(uid, ScheduleBody(cids, end, start))
        val dataResult = CalendarViewModel.DataResult(state, result.data, start, end, uid)
        CalendarManager.schedulesLiveData.postValue(dataResult)
        // Replace the cached schedules with the freshly fetched ones
        val data = result.data
        // A null result is still posted above but skips the cache, so stored schedules stay in
        // place; deleteDb runs before insertDb so the old rows are cleared first.
        if (data != null) {
            deleteDb(state, cids)
            insertDb(data)
        }
    }
}
