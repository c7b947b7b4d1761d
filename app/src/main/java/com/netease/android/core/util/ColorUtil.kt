/*
 * Blends two ARGB colors for gradients by interpolating alpha, red, green and blue separately and
 * linearly by fraction.
 */
package com.netease.android.core.util

import android.graphics.Color

object ColorUtil {
    /**
     * 颜色插值器，获取渐变颜色
     * @param fraction 进度 0~ 1
     * @param startColor 开始颜色
     * @param endColor 结束颜色
     *
     * @return 插值颜色
     *
     */
    fun evaluateColor(fraction: Float, startColor: Int, endColor: Int): Int {
        val red1 = Color.red(startColor)
        val blue1 = Color.blue(startColor)
        val green1 = Color.green(startColor)
        val alpha1 = Color.alpha(startColor)

        val red2 = Color.red(endColor)
        val blue2 = Color.blue(endColor)
        val green2 = Color.green(endColor)
        val alpha2 = Color.alpha(endColor)

        // Each channel is start + (end - start) * fraction truncated toward zero; e.g. red 0 to
        // 255 at 0.5 gives 127.5, stored as 127.
        return Color.argb(
            (alpha1 + (alpha2 - alpha1) * fraction).toInt(),
            (red1 + (red2 - red1) * fraction).toInt(),
            (green1 + (green2 - green1) * fraction).toInt(),
            (blue1 + (blue2 - blue1) * fraction).toInt()
        )
    }
}
