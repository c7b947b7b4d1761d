package com.netease.android.flamingo.common.http

import android.net.Uri
import com.netease.android.core.AppContext
import com.netease.android.core.util.DeviceInfo
import com.netease.android.flamingo.common.account.AccountManager

/**
 * Query parameters sent with every request: who the client is, and the session of the current
 * user.
 */
object CommonParamsHolder {

    private const val KEY_SID = "sid"

    val params: Map<String, String>
        get() = linkedMapOf(
            "_system" to DeviceInfo.system,
            "_systemVersion" to DeviceInfo.osVersion,
            "_device" to DeviceInfo.deviceModel,
            "_manufacturer" to DeviceInfo.manufacturer,
            "_deviceId" to DeviceInfo.deviceId,
            "_version" to (AppContext.versionName ?: ""),
        )

    /** Adds the common parameters and the session id; parameters the url already has are kept. */
    fun buildUrlWithCommonParams(url: String): String {
        val extra = HashMap(params)
        AccountManager.getSessionId()?.takeIf { it.isNotEmpty() }?.let { extra[KEY_SID] = it }
        return appendParams(url, extra)
    }

    /** Like [buildUrlWithCommonParams] but without the session id, for requests made before login. */
    fun buildUrlWithCommonParamsExcludeSid(url: String): String {
        return appendParams(url, params)
    }

    private fun appendParams(url: String, extra: Map<String, String>): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        val existing = uri.queryParameterNames
        extra.forEach { (key, value) ->
            if (key !in existing) {
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }
}
