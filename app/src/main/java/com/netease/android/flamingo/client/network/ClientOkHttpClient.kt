/*
 * Holds one shared ClientApi bound to the client host.
 */
package com.netease.android.flamingo.client.network

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object ClientOkHttpClient {
    /**
     * This is created on first access to the object, so the host is read once, at that moment.
     */
    val clientApi: ClientApi = SiriusHttpClient.getRemoteApi(
        HostProvider.getClientHost(),
        ClientApi::class.java
    )
}
