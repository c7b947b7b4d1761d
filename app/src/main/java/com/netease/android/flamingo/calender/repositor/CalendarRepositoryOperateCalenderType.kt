/*
 * Adds a suspending CalendarRepository extension that forwards a user id and
 * ScheduleDetailPostModel to calendarApi.operateCalenderType, returning its untyped IApiResponse
 * unchanged.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel

suspend fun CalendarRepository.operateCalenderType(userId: String, model: ScheduleDetailPostModel): IApiResponse<Any> {
    return CalenderHttpClient.calendarApi.operateCalenderType(userId, model)
}
