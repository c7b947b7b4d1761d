/*
 * Holds one logged-in device entry and formats its system name for display.
 */
package com.netease.android.flamingo.common.commweb

import com.netease.android.core.model.BaseModel

data class DevicesModel(
    val deviceId: String,
    val deviceName: String,
    val deviceType: String,
    val system: String,
    val loginTime: String
) : BaseModel {

    /**
     * Only names starting with lowercase "android" change: "android 12" becomes "Android 12",
     * while "iOS" is returned as is.
     */
    fun formatSystemName(): String {
        return if (system.startsWith("android")) {
            system.capitalize()
        } else {
            system
        }
    }
}
