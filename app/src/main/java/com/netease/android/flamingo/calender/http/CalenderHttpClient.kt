/*
 * Builds one CalenderApi for the current mail server URL on the first read of calendarApi and
 * caches it. After destroy, the next read builds another from whatever URL is current at that
 * point.
 */
package com.netease.android.flamingo.calender.http

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient

internal object CalenderHttpClient {

    private var calenderApi: CalenderApi? = null

    val calendarApi: CalenderApi
        get() {
            if (calenderApi == null) {
                calenderApi = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(),CalenderApi::class.java)
            }
            return calenderApi!!
        }

    /**
     * Clears the cache so the next calendarApi read builds a fresh instance.
     */
    fun destroy() {
        this.calenderApi = null
    }
}
