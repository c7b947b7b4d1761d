/*
 * Unsubscribes by catalog id alone, through a suspending CalendarRepository extension that builds
 * the request itself and sends it to calendarApi.unSubscribeCatalog.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.DeleteCalendarBody
import com.netease.android.flamingo.common.account.AccountManager

suspend fun CalendarRepository.unSubscribeCatalog(catalogId: String): IApiResponse<Int> {
    // The user id is read from AccountManager.getEmail() at call time, and catalogId is wrapped in
    // DeleteCalendarBody, so callers supply neither.
    return CalenderHttpClient.calendarApi.unSubscribeCatalog(
            AccountManager.getEmail(),
            DeleteCalendarBody(catalogId)
    )
}
