package com.netease.android.flamingo.common.push

import com.netease.android.core.http.LxHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

class PushSubscribeHttpClient {

    private var api: PushSubscribeApi? = null

    fun clean() {
        api = null
    }

    fun getSubscribeApi(): PushSubscribeApi {
        // The base URL is chosen only on first use and then cached until clean(): the push host of
        // the one server setting.
        if (api == null) {
            api = LxHttpClient.getService(
                PushSubscribeApi::class.java,
                HostProvider.pushHost,
                LxHttpClient.getSharedOkHttpClient()
            )
        }
        return api!!
    }
}
