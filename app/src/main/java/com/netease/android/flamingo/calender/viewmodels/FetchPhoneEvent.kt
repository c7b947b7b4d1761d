/*
 * Runs fetchPhoneEventInner on the IO dispatcher; it returns Unit, delivering results by posting
 * dataList to systemSchedulesLiveData.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CalendarNewViewModel.fetchPhoneEvent(body: ScheduleBody, isSortList: Boolean) =
    withContext(Dispatchers.IO) {
        fetchPhoneEventInner(body, isSortList)
    }
