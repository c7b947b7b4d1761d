package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody

import kotlinx.coroutines.p0_2
import kotlinx.coroutines.withContext

suspend fun CalendarNewViewModel.fetchPhoneDbAsync(body: ScheduleBody, isSortList: Boolean) =
    withContext(p0_2.b) {
        fetchPhoneDbAsyncInner(body, isSortList)
    }
