/*
 * Fetches the calendar list for the given uid from the calendar API.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.flamingo.calender.http.CalenderHttpClient

suspend fun fetchLxCalenders(uid: String) = CalenderHttpClient.calendarApi.fetchCalendars(uid)
