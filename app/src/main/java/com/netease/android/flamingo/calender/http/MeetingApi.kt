/*
 * Retrofit interface for meeting-room lookups on the meeting host, with each reply wrapped in
 * CalenderApiResponse. The GET calls pass the session string as a raw Cookie header, while the two
 * POST calls send only a body. No path has a leading slash, so each one resolves against the base
 * URL's path.
 */
package com.netease.android.flamingo.calender.http

import com.netease.android.flamingo.calender.model.AllMeetingsModel
import com.netease.android.flamingo.calender.model.AvailableMeetingsModel
import com.netease.android.flamingo.calender.model.MeetingAvailableBody
import com.netease.android.flamingo.calender.model.MeetingAvailableModel
import com.netease.android.flamingo.calender.model.MeetingDetailModel
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.calender.model.RoomAvailablePostModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

internal interface MeetingApi {
    @GET("api/biz/meeting/filter_params")
    suspend fun getMeetingFilterParams(@Header("Cookie") session: String): CalenderApiResponse<MeetingFilterParamsModel>

    /**
     * instruments becomes one repeated query parameter per element, and an empty list adds none;
     * page and pageSize are forwarded unchanged.
     */
    @GET("api/biz/meeting/search")
    suspend fun getMeetingRoomList(
        @Header("Cookie") session: String,
        @Query("date") date: String,
        @Query("addr") addr: String,
        @Query("zone_id") zoneCode: String,
        @Query("capacity_code") capacity: String,
        @Query("instruments") instruments: List<String>,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): CalenderApiResponse<AllMeetingsModel>

    @GET("api/biz/meeting/has_room")
    suspend fun hasMeetingAuthority(
        @Header("Cookie") session: String
    ): CalenderApiResponse<Boolean>

    /**
     * Takes one room id and a date, both as strings formatted by the caller.
     */
    @GET("api/biz/meeting/detail")
    suspend fun getMeetingDetail(
        @Header("Cookie") session: String,
        @Query("room_id") room_id: String,
        @Query("date") date: String
    ): CalenderApiResponse<MeetingDetailModel>

    //指定结束日期获取当前会议室在这之前的可用约定情况
    @POST("api/biz/meeting/available_room_info")
    suspend fun getAvailableWithUntilDate(
        @Body body: RoomAvailablePostModel
    ): CalenderApiResponse<AvailableMeetingsModel>

    /**
     * Sends a MeetingAvailableBody and gets back one room's availability as a
     * MeetingAvailableModel.
     */
    @POST("api/biz/meeting/access_one_room")
    suspend fun getMeetingRoomStatus(
        @Body body: MeetingAvailableBody
    ): CalenderApiResponse<MeetingAvailableModel>

}
