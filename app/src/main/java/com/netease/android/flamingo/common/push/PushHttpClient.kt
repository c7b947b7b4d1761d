/*
 * Holds one PushApi built by SiriusHttpClient against HostProvider.pushHost, created on first
 * access.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object PushHttpClient {
    val pushApi = SiriusHttpClient.getRemoteApi(HostProvider.pushHost, PushApi::class.java)
}
