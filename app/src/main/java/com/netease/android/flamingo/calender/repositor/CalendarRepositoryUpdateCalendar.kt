/*
 * Suspending CalendarRepository extension that sends a CatalogParam to the calendar API and
 * returns its IApiResponse<Any> as is.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.CatalogParam

suspend fun CalendarRepository.updateCalendar(catalogParam: CatalogParam): IApiResponse<Any> {
    // Although the function is named updateCalendar, the request goes to
    // calendarApi.updateThisAndFuture.
    return CalenderHttpClient.calendarApi.updateThisAndFuture(catalogParam)
}
