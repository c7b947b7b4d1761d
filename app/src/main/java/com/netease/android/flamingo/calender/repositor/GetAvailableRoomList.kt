/*
 * Queries available meeting rooms through the meeting API rather than the calendar API.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.AvailableMeetingsModel
import com.netease.android.flamingo.calender.model.RoomAvailablePostModel

suspend fun getAvailableRoomList(roomAvailablePostModel: RoomAvailablePostModel): IApiResponse<AvailableMeetingsModel> {
    // The post model is passed unchanged to getAvailableWithUntilDate, and the response is
    // returned as is.
    return MeetingHttpClient.meetingApi.getAvailableWithUntilDate(roomAvailablePostModel)
}
