package com.netease.android.flamingo.mail.calendar

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient

object CalendarHttpClientInMail {
    private var calenderApi: CalenderApi? = null
    val calendarApi: CalenderApi
        get() {
            if (calenderApi == null) {
                calenderApi =
                    SiriusHttpClient.getRemoteApi(AccountManager.mailServerUrl, CalenderApi::class.java)
            }
            return calenderApi!!
        }

    /**
     * Clearing the cache makes the next calendarApi read build a client against the then-current
     * mailServerUrl.
     */
    fun destroy() {
        calenderApi = null
    }
}
