/*
 * Suspending CalendarRepository extension that hands the caller's uid and SubscribeRequestBody to
 * calendarApi.subscribe and returns the resulting IApiResponse<Int> without inspecting it.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.SubscribeRequestBody

suspend fun CalendarRepository.subscribe(uid: String, body: SubscribeRequestBody): IApiResponse<Int> {
    return CalenderHttpClient.calendarApi.subscribe(uid, body)
}
