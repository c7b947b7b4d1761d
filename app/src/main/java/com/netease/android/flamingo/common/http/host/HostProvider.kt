package com.netease.android.flamingo.common.http.host

import com.netease.android.core.util.mmkv.KV

/**
 * The host of every backend the app talks to. All of them come from one setting, the server
 * origin (scheme://host[:port]): a value saved by [HostSwitchManager], else the system property
 * [PROPERTY_SERVER_HOST], else [DEFAULT_SERVER_HOST] on this machine. The backends are told apart
 * by the request paths of their apis, not by the host.
 */
object HostProvider {

    /** KV key under which the host switch saves the server origin. */
    const val KEY_SERVER_HOST = "KEY_SERVER_HOST"

    /** System property that points a run at a server. */
    const val PROPERTY_SERVER_HOST = "sirius.server.host"

    const val DEFAULT_SERVER_HOST = "http://127.0.0.1:8080"

    /** KV key of the IM SDK app key; the IM SDK is given no key until one is saved. */
    const val KEY_IM_APP_KEY = "KEY_IM_APP_KEY"

    /** The configured server origin, without a trailing slash. */
    val serverHost: String
        get() {
            val saved = KV.getStringSafely(KEY_SERVER_HOST, "")
            val host = if (!saved.isNullOrBlank()) saved else System.getProperty(PROPERTY_SERVER_HOST)
            return (if (host.isNullOrBlank()) DEFAULT_SERVER_HOST else host.trim()).trimEnd('/')
        }

    /** Saves the server origin; a blank value goes back to the property or the default. */
    fun setServerHost(host: String?) {
        KV.putSafely(KEY_SERVER_HOST, host?.trim()?.trimEnd('/') ?: "")
    }

    /** The server origin with a trailing slash: a Retrofit base url. */
    private val root: String
        get() = "$serverHost/"

    fun getAccountHost(): String = root

    fun getContactHos(): String = root

    @get:JvmName("contactHosValue")
    val contactHos: String
        get() = getContactHos()

    val recentContactHost: String
        get() = root

    fun getCloudDiskHost(): String = root

    fun getLingxiMailHost(): String = root

    fun getImHost(): String = root

    val imTeamHost: String
        get() = root

    val imAppkey: String
        get() = KV.getStringSafely(KEY_IM_APP_KEY, "") ?: ""

    val todoHost: String
        get() = root

    val pushHost: String
        get() = root

    val appUpdateHost: String
        get() = root

    fun getMeetingHost(): String = root

    fun getClientHost(): String = root

    fun getCustomerHost(): String = root

    fun getMailPlusHost(): String = root

    @get:JvmName("mailPlusHostValue")
    val mailPlusHost: String
        get() = getMailPlusHost()

    fun getWMHost(): String = root

    @get:JvmName("wMHostValue")
    val wMHost: String
        get() = getWMHost()

    fun getWMWorkBench(): String = root

    /** Origin of the web pages of the customer module; callers append "/page/...". */
    val WMWebHost: String
        get() = serverHost

    val waHost: String
        get() = root

    /** Mail enhancement apis live under the mail-enhance path. */
    fun getEnhanceHost(): String = "${root}mail-enhance/"

    /** The mail server; never blank, so it is used before any per-user server url. */
    fun getMailHost(): String = serverHost

    fun getGateWayHost(): String = root

    @get:JvmName("gateWayHostValue")
    val gateWayHost: String
        get() = getGateWayHost()

    fun getSiriusGatewayUrl(): String = root

    val traceMailHost: String
        get() = root

    fun getSignatureHost(): String = root

    fun getShareHost(): String = root

    @get:JvmName("shareHostValue")
    val shareHost: String
        get() = getShareHost()

    fun getOthersHost(): String = root

    @get:JvmName("othersHostValue")
    val othersHost: String
        get() = getOthersHost()

    fun getTemplateHost(): String = root

    fun getMedalHost(): String = root

    fun getProductPrivilegeHost(): String = root

    fun getFeedbackHost(): String = root

    fun getPubFeedbackHost(): String = root

    /** Url whose cookies web pages of the app are given. */
    val siriusCookieInjectionDomain: String
        get() = root

    @get:JvmName("siriusCookieInjectionDomainValue")
    val SiriusCookieInjectionDomain: String
        get() = siriusCookieInjectionDomain
}
