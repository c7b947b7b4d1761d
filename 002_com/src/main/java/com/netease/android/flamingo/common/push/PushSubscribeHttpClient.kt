package com.netease.android.flamingo.common.push

import com.netease.android.core.AppContext
import com.netease.android.core.http.LxHttpClient
import com.netease.android.flamingo.common.account.AccountManager

class PushSubscribeHttpClient {

    private val NODE_HZ = "https://push-hz.mail.example"
    private val NODE_BJ = "https://push-bj.mail.example"

    private var api: PushSubscribeApi? = null

    fun clean() {
        api = null
    }

    fun getSubscribeApi(): PushSubscribeApi {
        // The base URL is chosen only on first use and then cached, so a node change takes effect
        // only after clean(). Debug builds always use the dev host.
        if (api == null) {
            api = LxHttpClient.getService(
                PushSubscribeApi::class.java,
                if (AppContext.isDebug()) "https://dev.mail.example" else if (AccountManager.isHzNode()) NODE_HZ else NODE_BJ,
                LxHttpClient.getSharedOkHttpClient()
            )
        }
        return api!!
    }
}
