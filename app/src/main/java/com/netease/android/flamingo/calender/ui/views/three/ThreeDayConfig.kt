/*
 * Holds shared pixel sizes for the three-day and busy-calendar grids, computed once from the app's
 * display density. It also holds the item width, which setPattenItemWidth recomputes from the
 * window width and the visible day count.
 */
package com.netease.android.flamingo.calender.ui.views.three

import android.util.TypedValue
import com.netease.android.core.AppContext
import com.netease.android.core.extension.dp2px
import com.netease.android.core.util.dp2px as densityDp2px
import com.netease.android.flamingo.calender.model.BusyLeftModel

object ThreeDayConfig {
    /**
     * Stays 0 until setPattenItemWidth runs. ContentAdapter reads it on each bind.
     */
    var threeDayItemWidth = 0f

    const val visibleItemCount = 3
    //用不到，里面的数据请不要使用
    val all_day_block_height = 0
    val week_solar_lunar_height = densityDp2px(84)//真正展示使用的
    val three_day_week_solar_lunar_height = densityDp2px(98)
    val top_block_height = week_solar_lunar_height + all_day_block_height
    val oneHourHeight = dip2px(48f)
    val threeDayLeftTimeItemWidth = dip2px(60f)//左侧时间宽度
    val threeDayLeftWordHeight = dip2px(14f)//Header的文案高度
    //一天24小时，24*高度即为item的真正高度，加上Header高度
    val threeDayItemHeight = 24 * oneHourHeight + threeDayLeftWordHeight
    /**
     * Float division, so 48dp / 60 gives 0.8dp per minute.
     */
    val oneMinuteHeight = oneHourHeight / 60
    val itemMargin = densityDp2px(8)
    val busyTopViewHeight = dip2px(104f)//【忙闲】 日历
    val busyToolbarHeight = densityDp2px(60f)
    val busyAvatarWidth = dip2px(40f)

    private fun dip2px(dpValue: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue, AppContext.application.resources.displayMetrics
        )
    }

    /**
     * The range 0..24 is inclusive, so it returns 25 labels, 00:00 through 24:00, zero-padded
     * below 10.
     */
    fun obtainLeftData(): MutableList<BusyLeftModel> {
        val list = mutableListOf<BusyLeftModel>()

        for (index in 0..24) {
            val value = if (index < 10) {
                "0${index}:00"
            } else {
                "$index:00"
            }
            list.add(BusyLeftModel(value))
        }
        return list
    }

    /**
     * One day is treated as two, two or three are used as is, and four or more become 3.5.
     * Example: width 1080 px, left column 180 px at density 3, count 5 gives (1080 − 180) / 3.5 ≈
     * 257 px.
     */
    fun setPattenItemWidth(curShowCount: Int, curWindowScreenWidth: Int) {
        val curShowCount =
            if (curShowCount < 4) {
                if (curShowCount == 1) {
                    2
                } else {
                    curShowCount
                }
            } else {
                3.5f
            }
        threeDayItemWidth = (curWindowScreenWidth - ThreeDayConfig.threeDayLeftTimeItemWidth) / (curShowCount.toFloat())

    }

}
