/*
 * Builds a MeetingApi for the meeting host on first read and keeps it. Nothing here clears the
 * cache, so the host read on first access stays in use.
 */
package com.netease.android.flamingo.calender.http

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

internal object MeetingHttpClient {
    private var meetingApiCache: MeetingApi? = null
    val meetingApi: MeetingApi
        get() {
            if (meetingApiCache == null) {
                meetingApiCache = SiriusHttpClient.getRemoteApi(HostProvider.getMeetingHost(),MeetingApi::class.java)
            }
            return meetingApiCache!!
        }

}
