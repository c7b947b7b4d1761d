/*
 * Reloads cached schedules for the current list window after a zone change. It publishes them to
 * CalendarManager.schedulesLiveData tagged ZONE_CHANGED with source DB.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.common.account.AccountManager

suspend fun CalendarNewViewModel.zoneChangeInner() {
    val skey = AccountManager.getEmail()
    val temp = CalendarCacheCenter.getCheckedCids()
    // Both bodies span listBottomTime to listTopTime. The first uses the system ids from
    // getSystemCheckedIdsFilterEmpty and the second the checked cids.
    val result = fetchCacheData(
        ScheduleBody(
            CalendarCacheCenter.getSystemCheckedIdsFilterEmpty(),
            CalendarManager.listBottomTime.toVTime(),
            CalendarManager.listTopTime.toVTime()
        ),
        ScheduleBody(
            temp,
            CalendarManager.listBottomTime.toVTime(),
            CalendarManager.listTopTime.toVTime()
        ), true
    )
    // postValue allows this to run off the main thread, and the email read at the start travels
    // with the result as skey.
    CalendarManager.schedulesLiveData.postValue(
        DataResult(
            StateEnum.ZONE_CHANGED, result.toMutableList(),
            skey, SourceEnum.DB
        )
    )
}
