/*
 * Fetches schedule items from repository.fetchPhoneDb for the body's start-to-end window and
 * catalog ids, and returns them after passing them through deal with isSortList.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.utils.toMillis

suspend fun CalendarNewViewModel.fetchPhoneDbAsyncInner(
    body: ScheduleBody, isSortList: Boolean
): List<ScheduleRealItem>? {
    if (body.catalogIds.isNotEmpty()) {
        val phoneDbResources = repository.fetchPhoneDb(
            body.start.toMillis(), body.end.toMillis(), body.catalogIds
        )
        return phoneDbResources.deal(isSortList)
    }
    // With no catalog ids there is no fetch, and callers get an empty list rather than null.
    return mutableListOf()
}
