package com.netease.android.flamingo.calender.repositor

import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.ScheduleBody

/**
 * uid is forwarded unchanged along with the body.
 */
suspend fun fetchSchedules(uid: String, scheduleBody: ScheduleBody) = CalenderHttpClient.calendarApi.fetchSchedules(uid, scheduleBody)
