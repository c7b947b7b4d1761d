/*
 * Returns thisDeal unchanged unless isSort is set; otherwise it sorts thisDeal and runs dealUi
 * through ScheduleHandler, replaces dataList's contents with that copy and returns dataList
 * itself.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.utils.ScheduleHandler

internal fun CalendarNewViewModel.sortDeal(thisDeal: List<ScheduleRealItem>, isSort: Boolean): List<ScheduleRealItem> {
    return if (isSort) {
        val sorted = ScheduleHandler.Builder().setRealItemList(thisDeal, true).sort().dealUi().toList()
        dataList.clear()
        dataList.addAll(sorted)
        dataList
    } else {
        thisDeal
    }
}
