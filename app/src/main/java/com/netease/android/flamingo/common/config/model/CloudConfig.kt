/*
 * Wraps the server's string map of cloud switches and reads typed values from it, with defaults
 * for missing or unparsable entries.
 */
package com.netease.android.flamingo.common.config.model

import com.netease.android.core.model.BaseModel

/**
 * The app's cloud switches, kept as the key/value pairs the server sends.
 */
data class CloudConfig(
    val items: Map<String, String> = emptyMap()
) : BaseModel {

    /**
     * 撤回（延迟发送）功能是否开启
     */
    fun track_back(): Boolean = isOn(items["track_back"])

    /**
     * 可创建的签名数量上限
     */
    fun signatureCreateLimit(): Int =
        items["signature_create_limit"]?.toIntOrNull() ?: DEFAULT_SIGNATURE_CREATE_LIMIT

    /**
     * 未设置首页样式时是否默认智能模式
     */
    fun smartStatus(): Boolean = isOn(items["smart_status"])

    /**
     * "1" or "true" in any case counts as on; null or any other string is off.
     */
    private fun isOn(value: String?): Boolean =
        value == "1" || value.equals("true", ignoreCase = true)

    companion object {
        const val DEFAULT_SIGNATURE_CREATE_LIMIT = 10
    }
}
