/*
 * Asks the meeting API which rooms are available up to an end date, forwarding the request model
 * as is and returning its response wrapper.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.AvailableMeetingsModel
import com.netease.android.flamingo.calender.model.RoomAvailablePostModel

suspend fun getLoopCalenderUntilDate(roomAvailablePostModel: RoomAvailablePostModel): IApiResponse<AvailableMeetingsModel> {
    return MeetingHttpClient.meetingApi.getAvailableWithUntilDate(roomAvailablePostModel)
}
