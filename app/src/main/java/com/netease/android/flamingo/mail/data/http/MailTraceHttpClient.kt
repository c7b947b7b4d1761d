/*
 * Holds a single MailTraceApi, built the first time this object is used and aimed at
 * HostProvider's trace mail host.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object MailTraceHttpClient {
    val mailTraceApi: MailTraceApi =
        SiriusHttpClient.getRemoteApi(HostProvider.traceMailHost, MailTraceApi::class.java)
}
