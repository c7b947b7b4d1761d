/*
 * Passes configuration changes to a fallback that forces sensor landscape when the configuration's
 * text shows a 90-degree rotation. The fallback is skipped while mEnabled is true.
 */
package com.netease.android.flamingo

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity

class OrientationManager(private val activity: AppCompatActivity) {

    private var mEnabled: Boolean = false

    /**
     * 传感器失灵才用
     */
    @Deprecated("传感器失灵才用")
    private fun updateRotationByScreenSize(newConfig: Configuration) {
        if (mEnabled) {
            return
        }
        val configStr = newConfig.toString()
        // The match uses Configuration.toString(), so it depends on that text containing this
        // exact marker.
        if (configStr.contains("mRotation=ROTATION_90")) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        updateRotationByScreenSize(newConfig)
    }
}
