/*
 * Builds the MedalApi for the medal host once, on first access, and shares that instance with
 * every caller.
 */
package com.netease.android.flamingo.mail.medal

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object MedalOkHttpClient {
    val medalApi: MedalApi = SiriusHttpClient.getRemoteApi(HostProvider.getMedalHost(), MedalApi::class.java)
}
