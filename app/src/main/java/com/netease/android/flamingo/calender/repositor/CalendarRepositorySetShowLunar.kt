/*
 * Forwards the Int show flag straight to calendarApi.setShowLunar as a suspending
 * CalendarRepository extension, passing back its IApiResponse<Int>.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient

suspend fun CalendarRepository.setShowLunar(show: Int): IApiResponse<Int> {
    return CalenderHttpClient.calendarApi.setShowLunar(show)
}
