/*
 * Runs FetchSchedulesInner on the IO dispatcher, so its repository calls and cache writes stay off
 * the caller's thread. The caller suspends until the whole fetch finishes.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.StateEnum

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.withContext


internal class FetchSchedulesScope(
    private val viewModel: CalendarViewModel,
    private val uid: String,
    private val reqBody: ScheduleBody,
    private val reqState: StateEnum,
    private val cids: List<String>
) {
    suspend fun invoke() = withContext(Dispatchers.IO) {
        FetchSchedulesInner(
            viewModel = viewModel,
            uid = uid,
            reqBody = reqBody,
            cids = cids,
            reqState = reqState
        ).invoke()

    }

}
