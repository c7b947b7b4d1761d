/*
 * Lists third-party calendars through the calendar API, with no arguments.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.flamingo.calender.http.CalenderHttpClient

suspend fun fetchThirdPartyCalenders() = CalenderHttpClient.calendarApi.listThirdParty()
