/*
 * Loads one page of schedules in two passes. It first posts a TimeResult, reads cached rows, adds
 * them to the shared dataList and posts them as a DB result. Then, if the network is available, it
 * fetches network rows, swaps the cached rows out for them and posts again as NET. recordMap,
 * keyed by uKey(uid, body, state), holds the cached rows between the two passes.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager

// 函数名：loadNetAndCache
// 返回值：无
// 入参：state -> StateEnum, uid -> String, body -> ScheduleBody
// 方法作用：处理Schedule相关逻辑
// 关键调用点：接入点/已使用方法：ScheduleBody, fetchCacheData(bodyA, bodyB, true), dataList.addAll(0, recordList), CalendarApmTool.initCostA(), CalendarApmTool.refreshNetCostA(), fetchNetData(bodyA, bodyB, uid, ...), CalendarManager.schedulesLiveData.postValue(DataResult(state, dataList, uid, SourceEnum.NET)), CalendarApmTool.refreshNetCostZ(), recordMap.remove(uKey(uid, body, state)), uKey(uid, body, state)
suspend fun CalendarNewViewModel.loadNetAndCache(state: StateEnum, uid: String, body: ScheduleBody) {

        // 先加载本地缓存数据，再刷新网络数据
        CalendarManager.timeResultLiveData.postValue(TimeResult(state, uid))


        // bodyA uses the system-checked ids with empty ones filtered out and bodyB uses the
        // caller's ids; both keep the caller's time range.
        val bodyA = ScheduleBody(CalendarCacheCenter.getSystemCheckedIdsFilterEmpty(), body.end, body.start)
        val bodyB = ScheduleBody(body.catalogIds, body.end, body.start)
        val recordList = fetchCacheData(bodyA, bodyB, true)
        // Kept so that the network pass can later remove exactly these cached rows from dataList.
        recordMap[uKey(uid, body, state)] = recordList
        // 添加到数据列表
        if (state == StateEnum.LOAD_PREVIOUS) {
            // LOAD_PREVIOUS prepends the page; any other state appends it.
            dataList.addAll(0, recordList)
        } else {
            dataList.addAll(recordList)
        }
        // 拿到数据后通知界面去渲染
        CalendarManager.schedulesLiveData.postValue(
            DataResult(
                state,
                dataList,
                uid,
                SourceEnum.DB
            )
        )

        // When offline, the cached rows stay in dataList and their recordMap entry is left in
        // place.
        if (!checkNetAvailable()){
            return
        }
        CalendarApmTool.initCostA()
        CalendarApmTool.refreshNetCostA()
        // LOAD_PREVIOUS is tagged as refresh(); any other state is tagged as loadMore().
        val apiName =if (state==StateEnum.LOAD_PREVIOUS){"refresh()"}else{"loadMore()"}
        val resultList = fetchNetData(bodyA, bodyB, uid, needFetchPhone = true, isSort = true,
            methodTag = apiName)
        CalendarApmTool.refreshNetCostZ()
        // 移除之前添加的缓存数据
        val list = recordMap.remove(uKey(uid, body, state))
        list?.let {
            dataList.removeAll(it)
        }
        // 添加到数据列表
        if (state == StateEnum.LOAD_PREVIOUS) {
            // Uses the same end of the list as the cache pass, so the network rows replace the
            // cached rows there.
            dataList.addAll(0, resultList)
        } else {
            dataList.addAll(resultList)
        }
        // 拿到数据后通知界面去渲染
        CalendarManager.schedulesLiveData.postValue(
            DataResult(
                state,
                dataList,
                uid,
                SourceEnum.NET
            )
        )
}
