/*
 * Applies a change in which calendars are checked to the in-memory schedule list and publishes the
 * result. Items of unchecked calendars are dropped first. Items of newly checked calendars are
 * loaded from cache and posted, then, when the network is up, fetched again and swapped in for the
 * cached copies, which recordMap holds under a key so they can be removed later. Each post sorts
 * dataList and sends it through CalendarManager.schedulesLiveData tagged DB or NET.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.common.model.CalendarCheckStateModel

internal suspend fun CalendarNewViewModel.cidChangeRefresh(
    changeArrays: java.util.ArrayList<CalendarCheckStateModel>,
    uid: String,
    end: VTime,
    start: VTime,
    state: StateEnum,
) {
    CalendarApmTool.initCostA()
    var deleteItems = listOf<ScheduleRealItem>()
    if (CalendarCheckStateModel.reduceIds(changeArrays).isNotEmpty()) {
        val reduceNetCids = CalendarCheckStateModel.netReduceIds(changeArrays)
        val reduceSysCids = CalendarCheckStateModel.systemReduceIds(changeArrays)
        // System calendars match on systemCalendarId and network ones on catalogId as a string; an
        // item whose item is null matches neither branch.
        deleteItems = dataList.filter { r: ScheduleRealItem ->
            (
                r.item?.isSystem == true && reduceSysCids.contains(r.item?.systemCalendarId)
                ) || (
                r.item?.isSystem == false && reduceNetCids.contains(r.item?.catalogId?.toString())
                )
        }
        dataList.removeAll(deleteItems)
    }
    if (CalendarCheckStateModel.plusIds(changeArrays).isEmpty()) {
        // 只有减集合，直接返回
        postCidChange(uid, SourceEnum.DB)
        return
    }
    val thisKey = uKey(uid, ScheduleBody(catalogIds = CalendarCheckStateModel.plusIds(changeArrays), end, start), state)

    val netAddCids = CalendarCheckStateModel.netPlusIds(changeArrays)
    val sysAddCids = CalendarCheckStateModel.systemPlusIds(changeArrays)
    // Both bodies span CalendarManager's listBottomTime to listTopTime rather than the passed
    // start and end, which only feed the cache key.
    val sysBody = ScheduleBody(catalogIds = sysAddCids, CalendarManager.listBottomTime.toVTime(), CalendarManager.listTopTime.toVTime())
    val body = ScheduleBody(catalogIds = netAddCids, CalendarManager.listBottomTime.toVTime(), CalendarManager.listTopTime.toVTime())

    // 筛选开始和结束时间的数据
    val cacheData = fetchCacheData(sysBody, body, false)
    if (cacheData.isNotEmpty()) {
        dataList.addAll(cacheData)
        recordMap[thisKey] = cacheData
        postCidChange(uid, SourceEnum.DB)
    }

    if (!checkNetAvailable()) {
        // When offline with nothing cached, the DB post above did not run, so removals alone still
        // need a post here.
        if (cacheData.isEmpty() && deleteItems.isNotEmpty()) {
            postCidChange(uid, SourceEnum.DB)
        }
        return
    }

    CalendarApmTool.initCostA()
    val list = fetchNetData(sysBody, body, uid, false, true, "chooseIdChangedV2()")
    // Drops the cached items added above so the network result does not duplicate them.
    recordMap.remove(thisKey)?.let { dataList.removeAll(it) }
    dataList.addAll(list)

    postCidChange(uid, SourceEnum.NET)
}

/** Sorts dataList in place and posts it as the selection change's result, read from source. */
private suspend fun CalendarNewViewModel.postCidChange(uid: String, source: SourceEnum) {
    if (dataList.deal(true) != null) {
        CalendarManager.schedulesLiveData.postValue(DataResult(StateEnum.CID_CHANGE_REFRESH, dataList, uid, source))
    }
}
