package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.UnSubscribeRequestBody

/**
 * Caller supplies the user id here; unSubscribeCatalog instead reads the account email.
 */
suspend fun CalendarRepository.unSubscribe(uid: String, body: UnSubscribeRequestBody): IApiResponse<Int> {
    return CalenderHttpClient.calendarApi.unSubscribe(uid, body)
}
