/*
 * Lazily creates and caches remote API proxies from SiriusHttpClient, one per interface, reused on
 * every later access. Core-mail APIs use the client's default host. The H-mail, tag, cancel and
 * thread-message APIs bind to AccountManager's mail server URL as it stands at creation time.
 * Signature, share and others APIs use hosts from HostProvider. destroy() drops the cached
 * proxies, so the next access rebuilds them against the current hosts.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

object MailHttpClient {

    private var coreMailApiCache: CoreMailApi? = null
    private var coreMailTagApiCache: CoreMailTagApi? = null
    private var coreMailICancelMessage: CoreMailICancelMessage? = null
    private var signatureApi: SignatureApi? = null
    private var shareApiCache: ShareApi? = null
    private var othersApiCache: OthersApi? = null
    private var hMailApi: HMailApi? = null
    private var hMailTagApiCache: HMailTagApi? = null
    private var hMailCancelApiCache: HMailICancelMessage? = null
    private var threadMessageApi: ThreadMessageApi? = null

    val coreMailApi: CoreMailApi
        get() {
        // Every getter follows this pattern: build on first access, then return the cached
        // instance. The !! holds because only destroy() sets a cache back to null.
        if (coreMailApiCache == null) {
            coreMailApiCache = SiriusHttpClient.getRemoteApi(CoreMailApi::class.java)
        }
        return coreMailApiCache!!
    }

    val coreMailTagApi: CoreMailTagApi
        get() {
        if (coreMailTagApiCache == null) {
            coreMailTagApiCache = SiriusHttpClient.getRemoteApi(CoreMailTagApi::class.java)
        }
        return coreMailTagApiCache!!
    }

    val coreMailCancelApi: CoreMailICancelMessage
        get() {
        if (coreMailICancelMessage == null) {
            coreMailICancelMessage = SiriusHttpClient.getRemoteApi(CoreMailICancelMessage::class.java)
        }
        return coreMailICancelMessage!!
    }


    val hMailMailApi: HMailApi
        get() {
        // The mail server URL is read only when the proxy is built. A later change of server has
        // no effect until destroy() clears this cache.
        if (hMailApi == null) {
            hMailApi = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), HMailApi::class.java)
        }
        return hMailApi!!
    }

    val hMailTagApi: HMailTagApi
        get() {
        if (hMailTagApiCache == null) {
            hMailTagApiCache = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), HMailTagApi::class.java)
        }
        return hMailTagApiCache!!
    }

    val hMailCancelApi: HMailICancelMessage
        get() {
        if (hMailCancelApiCache == null) {
            hMailCancelApiCache = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), HMailICancelMessage::class.java)
        }
        return hMailCancelApiCache!!
    }

    val hThreadMessageApi: ThreadMessageApi
        get() {
        if (threadMessageApi == null) {
            threadMessageApi = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), ThreadMessageApi::class.java)
        }

        return threadMessageApi!!
    }

    /**
     * Exposed as a function rather than a property, but it caches the same way as the others.
     */
    fun getSignatureApi(): SignatureApi {
        if (signatureApi == null) {
            signatureApi = SiriusHttpClient.getRemoteApi(HostProvider.getSignatureHost(), SignatureApi::class.java)
        }
        return signatureApi!!
    }

    val shareApi: ShareApi
        get() {
        if (shareApiCache == null) {
            shareApiCache = SiriusHttpClient.getRemoteApi(HostProvider.getShareHost(), ShareApi::class.java)
        }
        return shareApiCache!!
    }

    val othersApi: OthersApi
        get() {
        if (othersApiCache == null) {
            othersApiCache = SiriusHttpClient.getRemoteApi(HostProvider.getOthersHost(), OthersApi::class.java)
        }
        return othersApiCache!!
    }


    /**
     * Clears seven caches: the core-mail, H-mail and thread-message ones. The signature, share and
     * others proxies survive and keep the hosts they were built with.
     */
    fun destroy() {
        hMailApi = null
        hMailTagApiCache = null
        hMailCancelApiCache = null
        coreMailApiCache = null
        coreMailTagApiCache = null
        coreMailICancelMessage = null
        threadMessageApi = null
    }
}
