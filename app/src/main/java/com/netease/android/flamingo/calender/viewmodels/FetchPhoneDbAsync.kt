/*
 * Runs fetchPhoneDbAsyncInner on the IO dispatcher so the phone database query stays off the
 * caller's thread.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CalendarNewViewModel.fetchPhoneDbAsync(body: ScheduleBody, isSortList: Boolean) =
    withContext(Dispatchers.IO) {
        fetchPhoneDbAsyncInner(body, isSortList)
    }
