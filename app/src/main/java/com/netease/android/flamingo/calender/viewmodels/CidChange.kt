/*
 * Runs the calendar-selection refresh on the IO dispatcher and suspends the caller until
 * cidChangeRefresh finishes, so cache reads and network fetches stay off the calling thread.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.common.model.CalendarCheckStateModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CalendarNewViewModel.cidChange(
    changeArrays: java.util.ArrayList<CalendarCheckStateModel>,
    uid: String,
    end: VTime,
    start: VTime,
    state: StateEnum,
) {
    withContext(Dispatchers.IO) {
        cidChangeRefresh(changeArrays, uid, end, start, state)
    }
}
