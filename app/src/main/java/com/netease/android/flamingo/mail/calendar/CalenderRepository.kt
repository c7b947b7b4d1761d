/*
 * Calls the calendar API through CalendarHttpClientInMail's client and unwraps each
 * CalenderApiResponse. It returns the payload only when the server code is "200", and null
 * otherwise. operateCalendar reduces this check to a Boolean. Nothing here catches exceptions, so
 * failures thrown by the suspend Retrofit calls reach the caller.
 */
package com.netease.android.flamingo.mail.calendar

import com.netease.android.core.http.BaseRepository

class CalenderRepository : BaseRepository() {

    suspend fun parseIcs(
        mid: String?,
        partId: String?,
        domain: String?,
        timeStamp: Long,
    ): CalendarParseModel? {
        val response = CalendarHttpClientInMail.calendarApi.parseIcs(mid, partId, domain, timeStamp)
        // parseIcs is the only method that reads result, and it falls back to data when result is
        // null. The other methods read data alone.
        return if (response.code == "200") {
            response.result ?: response.data
        } else {
            null
        }
    }

    suspend fun requestCalendarInfoOnOrganizer(
        uid: String?,
        method: String?,
        requestModel: ReplyRequestModel?
    ): CalendarInfoModel? {
        val response = CalendarHttpClientInMail.calendarApi.requestCalendarInfoOnOrganizer(
            uid,
            method,
            requestModel
        )
        return if (response.code == "200") {
            response.data
        } else {
            null
        }
    }

    suspend fun replyCalendarInfoOnOrganizer(
        uid: String?,
        method: String?,
        requestModel: ReplyRequestModel?
    ): CalendarInfoModel? {
        val response = CalendarHttpClientInMail.calendarApi.replyCalendarInfoOnOrganizer(
            uid,
            method,
            requestModel
        )
        return if (response.code == "200") {
            response.data
        } else {
            null
        }
    }

    /**
     * Unlike the organizer calls, this one posts the Event itself as the body rather than a
     * ReplyRequestModel.
     */
    suspend fun getCalendarInfo(
        uid: String?,
        method: String?,
        event: Event?
    ): CalendarInfoModel? {
        val response = CalendarHttpClientInMail.calendarApi.getAttendeeCalendarInfo(
            uid,
            method,
            event
        )
        return if (response.code == "200") {
            response.data
        } else {
            null
        }
    }

    /**
     * Reports only whether the server answered "200", and the returned CalendarInfoModel is
     * dropped.
     */
    suspend fun operateCalendar(uid: String?, event: ReplyRequestModel?): Boolean {
        val response = CalendarHttpClientInMail.calendarApi.operateCalendar(uid,event)
        return response.code == "200"
    }
}
