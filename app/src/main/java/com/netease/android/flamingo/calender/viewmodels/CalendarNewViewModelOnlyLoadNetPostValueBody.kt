/*
 * Fetches schedules for the given time range from the network only and posts them to
 * schedulesLiveData under the caller's state, tagged NET. It reads nothing from the local cache
 * and posts nothing for it, and it posts nothing at all when offline.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.account.AccountManager

suspend fun CalendarNewViewModel.onlyLoadNetPostValueBody(
    end: VTime,
    start: VTime,
    state: StateEnum,
) {

    // Returning here leaves schedulesLiveData at its previous value.
    if (!checkNetAvailable()) return
    val uid = AccountManager.getEmail()

    val systemIds = CalendarCacheCenter.getSystemCheckedIdsFilterEmpty()


    val daoBody = ScheduleBody(
        catalogIds = systemIds, end = end, start = start
    )



    val checkedIds = CalendarCacheCenter.getCheckedCids()

    val body = ScheduleBody(
        catalogIds = checkedIds, end = end, start = start
    )

    val netIds = CalendarCacheCenter.getCheckedCids()
    body.catalogIds = netIds
    // 去加载网络数据,按uid加载
    val netData = fetchNetData(
        daoBody, body, uid, isSort = true, methodTag = "loadNetPostValue()"
    )


    // dataList is the view model's shared list, so clearing it first keeps rows from an earlier
    // load out of this post.
    dataList.clear()
    dataList.addAll(netData)
    CalendarManager.schedulesLiveData.postValue(
        DataResult(
            state,
            dataList, uid, SourceEnum.NET
        )
    )
}
