package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel

/**
 * cycle, role and userId are passed on unchanged, with no defaults.
 */
suspend fun delScheduler(cycle: String, role: String, userId: String, model: ScheduleDetailPostModel): IApiResponse<Any?> {
    return CalenderHttpClient.calendarApi.delScheduler(cycle, role, userId, model)
}
