package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody

import kotlinx.coroutines.p0_2
import kotlinx.coroutines.withContext

suspend fun CalendarNewViewModel.fetchPhoneEvent(body: ScheduleBody, isSortList: Boolean) =
    withContext(p0_2.b) {
        fetchPhoneEventInner(body, isSortList)
    }
