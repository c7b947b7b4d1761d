/*
 * Deletes one calendar by its catalog id through the calendar API.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.DeleteCalendarBody
import com.netease.android.flamingo.common.account.AccountManager

suspend fun deleteCalendar(catalogId: String): IApiResponse<Int> {
    // Sends the current account email with the request, and wraps the id in a DeleteCalendarBody.
    return CalenderHttpClient.calendarApi.deleteCalendar(AccountManager.getEmail(), DeleteCalendarBody(catalogId))
}
