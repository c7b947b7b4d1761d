/*
 * Runs the schedule refresh that follows a change in chosen calendars on the IO dispatcher. It
 * passes its constructor arguments unchanged to ChooseIdChangedInnerCoroutine and suspends until
 * that work finishes.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.StateEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChooseIdChangedCoroutine(
    private val viewModel: CalendarViewModel,
    private val uid: String,
    private val plusNetCIds: List<String>,
    private val end: End,
    private val start: Start,
    private val plusSystemCIds: List<String>,
    private val state: StateEnum,
    private val changeArrays: ArrayList<String>

) {

    suspend fun invokeSuspend() {
        // withContext suspends the caller until the inner work returns, then resumes it on its own
        // dispatcher.
        withContext(Dispatchers.IO) {
            ChooseIdChangedInnerCoroutine(
                viewModel,
                uid,
                plusNetCIds,
                end,
                start,
                plusSystemCIds,
                state,
                changeArrays
            ).invokeSuspend()
        }
    }
}
