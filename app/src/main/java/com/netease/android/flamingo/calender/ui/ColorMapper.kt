/*
 * Turns a calendar theme colour string into a lighter tint. Listed palette colours map to fixed
 * pastel tints. Any other parseable colour keeps its RGB with alpha set to 56 of 255. Unparseable
 * input falls back to the app colour.
 */
package com.netease.android.flamingo.calender.ui

import android.graphics.Color

import androidx.core.graphics.ColorUtils

import com.netease.android.core.AppContext
import com.netease.android.flamingo.calender.R

fun mapTo(color: String): Int {
    // Matching ignores case, because the input is uppercased before it is compared.
    return when (color.uppercase()) {
        in listOf("#3774FE", "#56D1FF") -> Color.parseColor("#EBF3FE")
        in listOf("#C4CDDA", "#68B7FF") -> Color.parseColor("#F0F3F5")
        in listOf("#46D5B1", "#DE5CFF", "#8BDC2E", "#926BFF") -> Color.parseColor("#E6FAF6")
        in listOf("#EE4659", "#F9634A") -> Color.parseColor("#FEEFF1")
        in listOf("#FF870F", "#FFC046") -> Color.parseColor("#FFF8ED")
        else -> try {
            ColorUtils.setAlphaComponent(Color.parseColor(color.uppercase()), 56)
        } catch (e: Exception) {
            e.printStackTrace()
            return AppContext.getColor(R.color.app_color)
        }
    }
}
