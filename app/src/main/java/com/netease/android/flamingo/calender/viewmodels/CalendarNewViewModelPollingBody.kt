/*
 * Re-fetches schedules from the network for the given calendar ids and account during background
 * polling, and posts the result as POLLING with source NET. Its range comes from
 * CalendarManager.listTopTime and listBottomTime through toVTime.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toVTime

suspend fun CalendarNewViewModel.pollingBody(
    netCIds: List<String>, systemCIds: List<String>, uid: String
) {
    // With no ids at all, null is posted, so observers receive null instead of a schedule result.
    // With ids but no network, nothing is posted.
    if (netCIds.isNotEmpty() || systemCIds.isNotEmpty()) {
        if (!checkNetAvailable()) return
    } else {
        CalendarManager.schedulesLiveData.postValue(null)
        return
    }
    CalendarApmTool.initCostA()
    val daoBody = ScheduleBody(
        catalogIds = systemCIds,
        end = CalendarManager.listBottomTime.toVTime(),
        start = CalendarManager.listTopTime.toVTime(),
    )
    // systemCIds feed daoBody and netCIds feed body, the same pairing the other loaders pass to
    // fetchNetData.
    val body = ScheduleBody(
        catalogIds = netCIds,
        end = CalendarManager.listBottomTime.toVTime(),
        start = CalendarManager.listTopTime.toVTime(),
    )
    val netB = fetchNetData(
        daoBody, body, uid, isSort = true, methodTag = "pollingValidData()"
    )
    dataList.clear()
    dataList.addAll(netB)
    CalendarManager.schedulesLiveData.postValue(
        DataResult(
            StateEnum.POLLING, dataList, uid, SourceEnum.NET
        )
    )
}
