/*
 * Fetches calendar settings from the calendar API; the call takes no arguments.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.flamingo.calender.http.CalenderHttpClient

suspend fun fetchSetting() = CalenderHttpClient.calendarApi.fetchSetting()
