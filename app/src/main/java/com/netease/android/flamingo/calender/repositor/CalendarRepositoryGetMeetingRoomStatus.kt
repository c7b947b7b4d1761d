/*
 * Queries room availability by handing the request body straight to the meeting API, with no
 * session cookie added here.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.MeetingAvailableBody
import com.netease.android.flamingo.calender.model.MeetingAvailableModel

suspend fun getMeetingRoomStatus(body: MeetingAvailableBody): IApiResponse<MeetingAvailableModel> {
    return MeetingHttpClient.meetingApi.getMeetingRoomStatus(body)
}
