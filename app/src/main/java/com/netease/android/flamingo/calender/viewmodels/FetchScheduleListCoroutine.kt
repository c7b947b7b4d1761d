/*
 * Runs the full schedule-list load on the IO dispatcher by passing its arguments to
 * FetchScheduleListInnerCoroutine and suspending until that load ends.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.StateEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchScheduleListCoroutine(
    private val viewModel: CalendarViewModel,
    private val uid: String,
    private val end: End,
    private val start: Start,
    private val reqState: StateEnum
) {

    suspend fun invokeSuspend() {
        // reqState passes through unchanged and labels the result that the inner step posts.
        withContext(Dispatchers.IO) {
            FetchScheduleListInnerCoroutine(
                viewModel,
                uid,
                end,
                start,
                reqState
            ).invokeSuspend()
        }
    }
}
