package com.netease.android.flamingo.calender.repositor

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.calender.http.CalenderHttpClient
import com.netease.android.flamingo.calender.model.SubscribeListItem
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody

/**
 * The list may be null (data() is nullable), so callers must check it.
 */
suspend fun getSubscribeList(
    uid: String,
    body: SubscribeListRequestBody
): IApiResponse<List<SubscribeListItem>> {
    return CalenderHttpClient.calendarApi.getSubscribeList(uid, body)
}
