/*
 * Declares the Retrofit suspend endpoints for calendar invitations found in mail. One GET parses
 * an ICS attachment, identified by message id, part and domain. Four POSTs fetch or submit
 * organizer and attendee state for an event uid. Every call returns a CalenderApiResponse wrapper,
 * which the repository checks for the string code "200".
 */
package com.netease.android.flamingo.mail.calendar

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CalenderApi {
    /**
     * This is the only GET, and its "_" query carries the caller's timeStamp, so calls with
     * different values produce different URLs.
     */
    @GET("/atthview/ical/parse")
    suspend fun parseIcs(
        @Query("mid") mid: String?,
        @Query("partId") partId: String?,
        @Query("domain") domain: String?,
        @Query("_") timeStamp: Long
    ): CalenderApiResponse<CalendarParseModel>

    @POST("/schedulemanager/web/ics/organizer/info")
    suspend fun requestCalendarInfoOnOrganizer(
        @Query("uid") uid: String?,
        @Query("method") method: String?,
        @Body event: ReplyRequestModel?
    ): CalenderApiResponse<CalendarInfoModel>

    @POST("/schedulemanager/web/ics/organizer/resp")
    suspend fun replyCalendarInfoOnOrganizer(
        @Query("uid") uid: String?,
        @Query("method") method: String?,
        @Body event: ReplyRequestModel?
    ): CalenderApiResponse<CalendarInfoModel>

    @POST("/schedulemanager/web/ics/attendee/info")
    suspend fun getAttendeeCalendarInfo(
        @Query("uid") uid: String?,
        @Query("method") method: String?,
        @Body event: Event?
    ): CalenderApiResponse<CalendarInfoModel>

    @POST("/schedulemanager/web/ics/attendee/operate")
    suspend fun operateCalendar(
        @Query("uid") uid: String?,
        @Body event: ReplyRequestModel?
    ): CalenderApiResponse<CalendarInfoModel>
}
