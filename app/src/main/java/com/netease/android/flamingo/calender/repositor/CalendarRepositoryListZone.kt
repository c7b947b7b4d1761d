/*
 * Fetches the zone list for a given time string, identifying the account by its email rather than
 * by a session cookie.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.ZoneInfo
import com.netease.android.flamingo.common.account.AccountManager

suspend fun listZone(time: String): IApiResponse<List<ZoneInfo>> {
    return CalenderHttpClient.calendarApi.listZone(
        AccountManager.email,
        time
    )
}
