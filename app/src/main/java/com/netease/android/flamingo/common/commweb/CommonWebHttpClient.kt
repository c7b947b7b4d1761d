/*
 * Lazily builds and caches two remote API proxies from SiriusHttpClient: the core mail one without
 * an explicit URL, and the mail-server one bound to the account's mail server URL. Both properties
 * delegate to the getters, so first access creates the instance. destroy clears only the
 * mail-server proxy, so the next access rebuilds it.
 */
package com.netease.android.flamingo.common.commweb

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient

object CommonWebHttpClient {
    private var coreMailCommonWebApi: CoreMailCommonWebApi? = null
    private var hMailCommonWebApi: HMailCommonWebApi? = null

    val hMailApi: HMailCommonWebApi @JvmName("hMailApiValue") get() = getHMailApi()

    val coreMailApi: CoreMailCommonWebApi @JvmName("coreMailApiValue") get() = getCoreMailApi()

    fun getCoreMailApi(): CoreMailCommonWebApi {
        if (coreMailCommonWebApi == null) {
            coreMailCommonWebApi = SiriusHttpClient.getRemoteApi(CoreMailCommonWebApi::class.java)
        }
        return coreMailCommonWebApi!!
    }

    fun getHMailApi(): HMailCommonWebApi {
        if (hMailCommonWebApi == null) {
            // The server URL is read only when the proxy is created, so a later URL change applies
            // only after destroy.
            hMailCommonWebApi =
                SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), HMailCommonWebApi::class.java)
        }
        return hMailCommonWebApi!!
    }

    fun destroy() {
        hMailCommonWebApi = null
    }
}
