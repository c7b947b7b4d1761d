/*
 * Exposes device fields read once, when the object is first used, including a persistent id. The
 * init block saves an id from DeviceUtils.getUDID only when none is stored.
 */
package com.netease.android.core.util

import android.os.Build
import android.text.TextUtils
import com.netease.android.core.log.Logger
import com.netease.android.core.util.mmkv.config.KVString

object DeviceInfo {
    const val system = "android"

    private val uuidKV = KVString("app_uuid", "")

    init {
        if (TextUtils.isEmpty(uuidKV.get())) {
            val devicesId = DeviceUtils.getUDID()
            Logger.debugLog("devicesId: $devicesId")
            uuidKV.put(devicesId)
        }
    }

    val manufacturer: String = Build.MANUFACTURER ?: ""
    /**
     * Declared after the init block, so the stored id already exists when this runs; it stays
     * fixed for the object's lifetime.
     */
    val deviceId: String = uuid()
    val deviceModel: String = Build.MODEL ?: ""
    val osVersion: String = Build.VERSION.RELEASE
    val deviceName = "${manufacturer}${deviceModel}"

    private fun uuid(): String {
        return uuidKV.get()
    }
}
