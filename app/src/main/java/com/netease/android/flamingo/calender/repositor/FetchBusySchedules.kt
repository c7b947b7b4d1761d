/*
 * Fetches busy schedules for a free/busy request body; the return type is inferred from the API
 * call.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody

suspend fun fetchBusySchedules(requestBody: FreeBusyRequestBody) = CalenderHttpClient.calendarApi.fetchBusySchedules(requestBody)
