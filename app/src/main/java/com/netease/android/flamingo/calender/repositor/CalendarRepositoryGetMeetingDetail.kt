/*
 * Loads one meeting room's detail for a date, authenticating with the current account's QIYE
 * session sent as a cookie string.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.MeetingDetailModel
import com.netease.android.flamingo.common.account.AccountManager

suspend fun getMeetingDetail(
    roomId: String,
    date: String
): IApiResponse<MeetingDetailModel> {
    // The session is read on every call, so a changed login takes effect on the next request.
    val sessionId = AccountManager.cookieQYSession
    return MeetingHttpClient.meetingApi.getMeetingDetail(
        "QIYE_SESS=$sessionId",
        roomId, date
    )
}
