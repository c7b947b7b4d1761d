/*
 * Loads the first screen's calendar schedules in two passes, local cache first and then network,
 * over the range from CalendarManager.listTopTime and listBottomTime. It first posts an INIT_LOAD
 * marker for the current account to timeResultLiveData. Each pass then posts dataList to
 * schedulesLiveData as INIT_LOAD, tagged DB and then NET. The network pass runs only when
 * checkNetAvailable is true, and refreshes the cached calendar lists before it re-reads the
 * checked ids for the query.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toListBottomVTime
import com.netease.android.flamingo.calender.utils.toListTopVTime
import com.netease.android.flamingo.common.account.AccountManager

suspend fun CalendarNewViewModel.initLoadData() {
    // 开始耗时统计
    CalendarApmTool.initCostA()
    val desc = CalendarManager.listTopTime.toListTopVTime()
    val asc = CalendarManager.listBottomTime.toListBottomVTime()
    val uid = AccountManager.getEmail()
    CalendarManager.timeResultLiveData.postValue(
        TimeResult(
            StateEnum.INIT_LOAD, uid
        )
    )
    // daoBody carries the system calendar ids and body carries the user-checked ids, and both are
    // passed together to each fetch.
    val systemIds = CalendarCacheCenter.getSystemCheckedIdsFilterEmpty()

    val daoBody = ScheduleBody(
        catalogIds = systemIds, end = asc, start = desc
    )


    val checkedIds = CalendarCacheCenter.getCheckedCids()

    val body = ScheduleBody(
        catalogIds = checkedIds, end = asc, start = desc
    )

    // 首先加载本地数据
    val dbData = fetchCacheData(daoBody, body, true)
    // dataList is emptied before each refill, so each post holds only this load's rows.
    dataList.clear()
    dataList.addAll(dbData)
    CalendarManager.schedulesLiveData.postValue(
        DataResult(
            StateEnum.INIT_LOAD, dataList, uid, SourceEnum.DB
        )
    )
    // 网络可用时再联网
    if (!checkNetAvailable()) return

    // The cost timer starts again here along with the network timer, and initNetCostZ closes the
    // network timer once fetchNetData returns.
    CalendarApmTool.initCostA()
    CalendarApmTool.initNetCostA()

    val lxList = repository.fetchLxCalenders(uid)
    if (lxList.isSuccess) { // 获取到日历后更新缓存
        CalendarCacheCenter.updateCalendar(lxList.data)
    } else {
        LinkTracker.track("calendar_module_list", "initLoadData()-fetchCalenders-${lxList.message}")
    }

    val tpList = repository.fetchThirdPartyCalenders()
    if (tpList.isSuccess) {
        CalendarCacheCenter.updateThirdCalendar(tpList.data)
    }


    // Checked ids are read again because updateCalendar or updateThirdCalendar may have changed
    // them since the cache pass.
    val netIds = CalendarCacheCenter.getCheckedCids()
    body.catalogIds = netIds

    // 去加载网络数据,按uid加载
    val netData = fetchNetData(
        daoBody, body, uid, isSort = true, methodTag = "initLoadData()"
    )

    CalendarApmTool.initNetCostZ()
    dataList.clear()
    dataList.addAll(netData)
    CalendarManager.schedulesLiveData.postValue(
        DataResult(
            StateEnum.INIT_LOAD, dataList, uid, SourceEnum.NET
        )
    )
}
