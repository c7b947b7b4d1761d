/*
 * Retrofit interface for the calendar server's schedule, catalog, sharing, settings and
 * third-party account endpoints. Each is a suspend call whose reply is wrapped in
 * CalenderApiResponse, so callers check code and message the same way. Most calls name the user
 * with a uid query parameter; addCalendar, updateThisAndFuture, updateShares, fetchBusySchedules
 * and the thirdAccount and setting calls send none. Paths starting with a slash resolve from the
 * host root, while the four without one resolve against the base URL's path; the two give the same
 * result only when that base URL has no path.
 */
package com.netease.android.flamingo.calender.http

import com.google.gson.JsonElement
import com.netease.android.flamingo.calender.model.AddCalendarResponse
import com.netease.android.flamingo.calender.model.BatchShareItem
import com.netease.android.flamingo.calender.model.CalendarSetting
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.CatalogParam
import com.netease.android.flamingo.calender.model.DeleteCalendarBody
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleDetailModel
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleResultModel
import com.netease.android.flamingo.calender.model.SubscribeListItem
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody
import com.netease.android.flamingo.calender.model.SubscribeRequestBody
import com.netease.android.flamingo.calender.model.ThirdPartyCalendar
import com.netease.android.flamingo.calender.model.UnSubscribeRequestBody
import com.netease.android.flamingo.calender.model.UpdateScheduleModel
import com.netease.android.flamingo.calender.model.ZoneInfo
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CalenderApi {

    /**
     * ScheduleBody carries the query, and the reply items are ScheduleListItem, the same type
     * CalendarDao stores, so fetched results can be written to the schedule table as they are.
     */
    @POST("/schedulemanager/web/event/list")
    suspend fun fetchSchedules(@Query("uid") uid: String, @Body scheduleBody: ScheduleBody): CalenderApiResponse<List<ScheduleListItem>>

    /**
     * This call has only query parameters and no body, so Retrofit sends an empty POST body;
     * searchTime goes out exactly as the caller formats it.
     */
    @POST("/schedulemanager/web/zone/list")
    suspend fun listZone(
        @Query("uid") uid: String,
        @Query("searchTime") searchTime: String
    ): CalenderApiResponse<List<ZoneInfo>>

    @POST("/schedulemanager/web/event/add")
    suspend fun createScheduler(
        @Query("uid") uid: String,
        @Body model: NewScheduleModel
    ): CalenderApiResponse<ScheduleResultModel>

    /**
     * cycle and role fill two path segments, so one method serves each combination of values the
     * caller passes. The reply data is left as a raw JsonElement for the caller to read.
     */
    @POST("/schedulemanager/web/event/update/{cycle}/{role}")
    suspend fun update(
        @Path("cycle") cycle: String,
        @Path("role") role: String,
        @Query("uid") uid: String,
        @Body model: UpdateScheduleModel
    ): CalenderApiResponse<JsonElement>

    /**
     * It uses the same cycle and role path scheme as update. The data is typed Any?, so only code
     * and message give a usable result.
     */
    @POST("/schedulemanager/web/event/delete/{cycle}/{role}")
    suspend fun delScheduler(
        @Path("cycle") cycle: String,
        @Path("role") role: String,
        @Query("uid") uid: String,
        @Body model: ScheduleDetailPostModel
    ): CalenderApiResponse<Any?>

    @POST("/schedulemanager/web/catalog/list")
    suspend fun fetchCalendars(@Query("uid") uid: String): CalenderApiResponse<List<CalenderListItem>>

    @POST("schedulemanager/web/share/unsubscribe/v1")
    suspend fun unSubscribe(
        @Query("uid") uid: String,
        @Body id: UnSubscribeRequestBody
    ): CalenderApiResponse<Int>

    /**
     * Unlike unSubscribe, this takes a DeleteCalendarBody, the same body type deleteCalendar uses.
     */
    @POST("schedulemanager/web/share/unsubscribe")
    suspend fun unSubscribeCatalog(
        @Query("uid") uid: String,
        @Body id: DeleteCalendarBody
    ): CalenderApiResponse<Int>

    @POST("/schedulemanager/web/share/list")
    suspend fun getSubscribeList(
        @Query("uid") uid: String,
        @Body listRequestBody: SubscribeListRequestBody?
    ): CalenderApiResponse<List<SubscribeListItem>>


    @POST("/schedulemanager/web/event/get")
    suspend fun getCalenderDetail(
        @Query("uid") uid: String,
        @Body model: ScheduleDetailPostModel
    ): CalenderApiResponse<ScheduleDetailModel>

    @POST("/schedulemanager/web/share/subscribe")
    suspend fun subscribe(
        @Query("uid") uid: String,
        @Body body: SubscribeRequestBody
    ): CalenderApiResponse<Int>

    /**
     * It sends no uid query parameter, so CalendarParam is the whole request; updateThisAndFuture
     * shares the same body type.
     */
    @POST("/schedulemanager/web/catalog/add")
    suspend fun addCalendar(@Body body: CatalogParam): CalenderApiResponse<AddCalendarResponse>

    @POST("/schedulemanager/web/catalog/delete")
    suspend fun deleteCalendar(
        @Query("uid") uid: String,
        @Body body: DeleteCalendarBody
    ): CalenderApiResponse<Int>

    @POST("/schedulemanager/web/catalog/update")
    suspend fun updateThisAndFuture(@Body body: CatalogParam): CalenderApiResponse<Any>

    /**
     * Posts to the ics invitee operate path with the same body type as getCalenderDetail and
     * delScheduler.
     */
    @POST("/schedulemanager/web/ics/invitee/operate")
    suspend fun operateCalenderType(
        @Query("uid") uid: String,
        @Body body: ScheduleDetailPostModel
    ): CalenderApiResponse<Any>

    @POST("/schedulemanager/web/share/batch")
    suspend fun updateShares(@Body batchShareItem: BatchShareItem): CalenderApiResponse<Any>

    @POST("/schedulemanager/web/freebusy/list")
    suspend fun fetchBusySchedules(@Body body: FreeBusyRequestBody):
            CalenderApiResponse<List<PersonalScheduleModel>>

    @POST("/schedulemanager/web/thirdAccount/list")
    suspend fun listThirdParty():
            CalenderApiResponse<List<ThirdPartyCalendar>>


    /**
     * The map itself is the request body, so each key becomes a top-level field of it with a Long
     * value.
     */
    @POST("/schedulemanager/web/thirdAccount/delete")
    suspend fun deleteThirdParty(
        @Body json: Map<String, Long>
    ): CalenderApiResponse<Any>

    /**
     * The only GET here; CalendarSetting comes back with no user parameter in the request.
     */
    @GET("schedulemanager/web/setting/get")
    suspend fun fetchSetting(): CalenderApiResponse<CalendarSetting>

    /**
     * The request is form-encoded, so show travels as the field showChineseCalendar with a numeric
     * value rather than as JSON; the Int is passed through as given.
     */
    @FormUrlEncoded
    @POST("schedulemanager/web/setting/chinese_calendar_setting")
    suspend fun setShowLunar(@Field("showChineseCalendar") show: Int): CalenderApiResponse<Int>
}
