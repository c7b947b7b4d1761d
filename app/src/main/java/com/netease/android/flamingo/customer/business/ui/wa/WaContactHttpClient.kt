/*
 * Hands out the WaApi used for contact calls, built through SiriusHttpClient.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object WaContactHttpClient {

    private var api: WaApi? = null

    /**
     * Clears api, so the next getRemoteApi call asks SiriusHttpClient again.
     */
    fun destory() {
        api = null
    }

    /**
     * Returns api when it is set. Otherwise it asks SiriusHttpClient for a WaApi on
     * HostProvider.waHost.
     */
    fun getRemoteApi(): WaApi {
        return api ?: SiriusHttpClient.getRemoteApi(
            HostProvider.waHost, WaApi::class.java
        )
    }
}
