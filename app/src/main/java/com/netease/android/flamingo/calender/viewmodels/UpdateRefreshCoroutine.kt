/*
 * Applies a new or changed schedule event to the view model on Dispatchers.IO, suspending the
 * caller until it finishes.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CalendarNewViewModel.updateRefreshCoroutine(
    event: NewOrModifyScheduleEvent,
    viewModel: CalendarNewViewModel
) {
    withContext(Dispatchers.IO) {
        applyScheduleEvent(event)
    }
}
