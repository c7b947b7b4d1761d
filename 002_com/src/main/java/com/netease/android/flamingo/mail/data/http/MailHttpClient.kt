package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.http.SiriusHttpClient
import com.netease.android.flamingo.common.http.host.HostProvider

/**
 * Caches one remote API instance per interface, each created on first request.
 */
object MailHttpClient {

    private var coreMailApi: CoreMailApi? = null
    private var coreMailTagApi: CoreMailTagApi? = null
    private var coreMailICancelMessage: CoreMailICancelMessage? = null
    private var signatureApi: SignatureApi? = null
    private var shareApi: ShareApi? = null
    private var othersApi: OthersApi? = null
    private var hMailApi: HMailApi? = null
    private var hMailTagApi: HMailTagApi? = null
    private var hMailCancelApi: HMailICancelMessage? = null
    private var threadMessageApi: ThreadMessageApi? = null

    /**
     * These core APIs are created without an explicit host, unlike the HMail, signature, share and
     * others APIs.
     */
    fun getCoreMailApi(): CoreMailApi {
        if (coreMailApi == null) {
            coreMailApi = SiriusHttpClient.getRemoteApi(CoreMailApi::class.java)
        }
        // Non-null here because the field was assigned just above when it was empty.
        return coreMailApi!!
    }

    fun getCoreMailTagApi(): CoreMailTagApi {
        if (coreMailTagApi == null) {
            coreMailTagApi = SiriusHttpClient.getRemoteApi(CoreMailTagApi::class.java)
        }
        return coreMailTagApi!!
    }

    fun getCoreMailCancelApi(): CoreMailICancelMessage {
        if (coreMailICancelMessage == null) {
            coreMailICancelMessage = SiriusHttpClient.getRemoteApi(CoreMailICancelMessage::class.java)
        }
        return coreMailICancelMessage!!
    }


    /**
     * The mail server URL is read only when the instance is first built. Later account changes
     * take effect only after destroy() clears the cache.
     */
    fun getHMailMailApi(): HMailApi {
        if (hMailApi == null) {
            hMailApi = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), HMailApi::class.java)
        }
        return hMailApi!!
    }

    fun getHMailTagApi(): HMailTagApi {
        if (hMailTagApi == null) {
            hMailTagApi = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), HMailTagApi::class.java)
        }
        return hMailTagApi!!
    }

    fun getHMailCancelApi(): HMailICancelMessage {
        if (hMailCancelApi == null) {
            hMailCancelApi = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), HMailICancelMessage::class.java)
        }
        return hMailCancelApi!!
    }

    fun getHThreadMessageApi(): ThreadMessageApi {
        if (threadMessageApi == null) {
            threadMessageApi = SiriusHttpClient.getRemoteApi(AccountManager.getMailServerUrl(), ThreadMessageApi::class.java)
        }

        return threadMessageApi!!
    }

    fun getSignatureApi(): SignatureApi {
        if (signatureApi == null) {
            signatureApi = SiriusHttpClient.getRemoteApi(HostProvider.getSignatureHost(), SignatureApi::class.java)
        }
        return signatureApi!!
    }

    fun getShareApi(): ShareApi {
        if (shareApi == null) {
            shareApi = SiriusHttpClient.getRemoteApi(HostProvider.getShareHost(), ShareApi::class.java)
        }
        return shareApi!!
    }

    fun getOthersApi(): OthersApi {
        if (othersApi == null) {
            othersApi = SiriusHttpClient.getRemoteApi(HostProvider.getOthersHost(), OthersApi::class.java)
        }
        return othersApi!!
    }


    /**
     * Signature, share and others APIs are not cleared. They keep the host read at their first
     * creation for the life of the process.
     */
    fun destroy() {
        hMailApi = null
        hMailTagApi = null
        hMailCancelApi = null
        coreMailApi = null
        coreMailTagApi = null
        coreMailICancelMessage = null
        threadMessageApi = null
    }
}
