/*
 * Retrieves the filter options for meeting room searches, authenticating with the QIYE session
 * cookie built from the account on each call.
 */
package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.MeetingHttpClient
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.common.account.AccountManager

suspend fun getMeetingFilterParams(): IApiResponse<MeetingFilterParamsModel> {
    val sessionId = AccountManager.cookieQYSession
    return MeetingHttpClient.meetingApi.getMeetingFilterParams("QIYE_SESS=$sessionId")
}
