/*
 * Holds shared pixel sizes for the busy-time grid and builds the hour labels for its left column.
 * Each dp size is converted once, through the display metrics of the application context, when the
 * object is first used. pattenItemWidth is the one mutable value: it starts at the patten width
 * divided by 3.5, and setPattenItemWidth recomputes it from a column count.
 */
package com.netease.android.flamingo.calender.utils

import android.util.TypedValue
import com.netease.android.core.AppContext
import com.netease.android.core.util.dp2px
import com.netease.android.flamingo.calender.model.BusyLeftModel

object BusyConfig {
    fun dip2px(dpValue: Float): Float {
        //根据手机的分辨率将dp的单位转成px
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            AppContext.application.resources.displayMetrics
        )
    }

    fun obtainLeftData(): List<BusyLeftModel> {
        val resultList = mutableListOf<BusyLeftModel>()
        // The range is inclusive, so it gives 25 labels, from 00:00 through 24:00, and the last
        // label marks the end of the day.
        for (hour in 0..24) {
            resultList.add(
                BusyLeftModel(
                    if (hour < 10) {
                        "0$hour:00"
                    } else {
                        "$hour:00"
                    }
                )
            )
        }
        return resultList
    }

    val headerViewHeight = dip2px(104 * 1f)

    val leftViewWidth = dip2px(56 * 1f)

    val toolbarHeight = 60f.dp2px()

    val leftWordHeight = dip2px(14 * 1f)

    val itemViewEndMargin = dip2px(8 * 1f)

    val leftItemHeight = dip2px(52 * 1f)

    val avatarWidth = dip2px(40 * 1f)

    val pattenWidth = AppContext.screenWidth() - BusyConfig.leftViewWidth

    var pattenItemWidth = BusyConfig.pattenWidth / 3.5f

    fun setPattenItemWidth(targetNum: Int) {
        // For example, a targetNum of 2 or 3 divides the width by that count, 1 halves it, and 4
        // or more divides by 3.5 so that a partial column shows; every branch then subtracts the
        // end margin.
        pattenItemWidth = when {
            targetNum == 1 -> (AppContext.screenWidth() - BusyConfig.leftViewWidth) / 2
            targetNum < 4 -> (AppContext.screenWidth() - BusyConfig.leftViewWidth) / targetNum
            else -> (AppContext.screenWidth() - BusyConfig.leftViewWidth) / 3.5f
        } - BusyConfig.itemViewEndMargin
    }
}
