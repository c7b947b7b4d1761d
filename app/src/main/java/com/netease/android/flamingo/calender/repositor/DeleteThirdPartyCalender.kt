/*
 * Deletes the third-party calendar entry identified by syncAccountId through the calendar API.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient

suspend fun deleteThirdPartyCalender(syncAccountId: Long): IApiResponse<Any> {
    // The id is sent as a one-entry map under the key "syncAccountId".
    return CalenderHttpClient.calendarApi.deleteThirdParty(mapOf("syncAccountId" to syncAccountId))
}
