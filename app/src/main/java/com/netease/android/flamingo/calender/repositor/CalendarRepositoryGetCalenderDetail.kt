/*
 * Fetches one calendar schedule's detail by passing the user id and post body unchanged to the
 * calendar API client, with no local processing.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.ScheduleDetailModel
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel

suspend fun getCalenderDetail(
    uid: String,
    model: ScheduleDetailPostModel
): IApiResponse<ScheduleDetailModel> {
    return CalenderHttpClient.calendarApi.getCalenderDetail(uid, model)
}
