/*
 * Decides for one activity whether the watermark shows, and caches the last applied config so
 * repeated checks skip unchanged state. checkAndShowWaterMark takes the config from
 * WaterMarkService, tests it with checkEnable, then shows or updates a lazily created Watermark,
 * or closes it if it was enabled. Colors arrive as rgba strings parsed by parseColor.
 */
package com.netease.android.core.base.ui.watermark

import android.app.Activity
import android.graphics.Color

import com.netease.android.core.log.Logger
import com.netease.android.core.router.WaterMarkService
import com.netease.android.core.service.ServiceLocator
import com.netease.android.core.util.MiscUtil

import kotlin.jvm.JvmStatic
import kotlin.math.min

internal class WatermarkManager(val activity: Activity) {
    private var watermark: Watermark? = null
    /**
     * These fields record what was last passed to show; they are compared against the new config
     * to skip a redraw.
     */
    private var enable = false
    private var content: String? = null
    private var color: String? = null
    private var density = 0f
    private var densityBase = 0f

    fun checkAndShowWaterMark() {
        if (MiscUtil.isFinish(activity)) {
            return
        }

        val service = ServiceLocator.get(WaterMarkService::class.java)
        // A missing service is only logged, and the null config then counts as disabled.
        if (service == null) {
            Logger.e("WatermarkManager: WaterMarkServiceImpl is null")
        }
        val configBean = service?.getCurrentWatermarkConfig()

        if (configBean != null && checkEnable(configBean)) {
            if (enable &&
                content == configBean.markDetail && color == configBean.color &&
                density == configBean.density && densityBase == configBean.densityBase
            ) {
                // 已经show，无需改变
                return
            }
            if (watermark == null) {
                watermark = Watermark()
            }
            enable = true
            content = configBean.markDetail
            color = configBean.color
            density = configBean.density ?: 0.0F
            densityBase = configBean.densityBase ?: 0.0F
            Logger.i("WatermarkManager: watermark enable")
            // The non-null assertions hold because checkEnable rejects blank text and color.
            watermark!!.show(activity, content!!, parseColor(color!!), density, densityBase)
        } else {
            if (enable) {
                enable = false
                Logger.i("WatermarkManager: watermark close")
                watermark?.close()
            } else {
                // 未show且未启用，无需改变
            }
        }
    }

    /**
     * Parses "rgba(r, g, b, a)": "rgba(255, 0, 0, 0.5)" gives alpha 127 + 8 = 135, and alpha 1
     * clamps 263 to 255; fewer than four parts or non-numeric values throw.
     */
    fun parseColor(rgba: String): Int {
        val split = rgba
            .substringAfter("rgba(")
            .removeSuffix(")")
            .split(",")
            .map { it.trim() }
        val red = split[0].toInt()
        val green = split[1].toInt()
        val blue = split[2].toInt()
        val alpha = split[3].toFloat()
        return Color.argb(min(255, (255 * alpha).toInt() + 8), red, green, blue)
    }

    companion object {
        @JvmStatic
        fun checkEnable(config: WaterMarkAccountModel?): Boolean {
            config ?: return false
            return config.markEnable == true && config.orgOpen == true && config.scopeHit == true &&
                    config.apps?.contains("sirius") == true &&
                    !config.markDetail.isNullOrBlank() && !config.color.isNullOrBlank()
        }
    }
}
