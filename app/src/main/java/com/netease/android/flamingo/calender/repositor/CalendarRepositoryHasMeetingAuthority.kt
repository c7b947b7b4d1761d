/*
 * Asks the meeting API whether the signed-in account has meeting authority, sending the current
 * QIYE session as a cookie string.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.common.account.AccountManager

suspend fun hasMeetingAuthority(): IApiResponse<Boolean> {
    val sessionId = AccountManager.cookieQYSession
    return MeetingHttpClient.meetingApi.hasMeetingAuthority("QIYE_SESS=$sessionId")
}
