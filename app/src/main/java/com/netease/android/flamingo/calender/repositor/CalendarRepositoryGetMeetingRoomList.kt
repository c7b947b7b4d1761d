/*
 * Lists meeting rooms one page at a time, spreading the request body's fields into separate API
 * arguments along with the session cookie.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.AllMeetingsModel
import com.netease.android.flamingo.calender.model.MeetingListRequestBody
import com.netease.android.flamingo.common.account.AccountManager

suspend fun getMeetingRoomList(request: MeetingListRequestBody): IApiResponse<AllMeetingsModel> {
    val sessionId = AccountManager.cookieQYSession
    // The arguments are positional, so their order must match the parameter order of the API
    // method.
    return MeetingHttpClient.meetingApi.getMeetingRoomList(
        "QIYE_SESS=$sessionId",
        request.date,
        request.addr,
        request.zoneId,
        request.capacity_code,
        request.instruments,
        request.page,
        request.page_size
    )
}
