/*
 * Sends a BatchShareItem to calendarApi.updateShares from a suspending CalendarRepository
 * extension and returns the IApiResponse<Any> unchanged.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.BatchShareItem

suspend fun CalendarRepository.updateShares(model: BatchShareItem): IApiResponse<Any> {
    return CalenderHttpClient.calendarApi.updateShares(model)
}
