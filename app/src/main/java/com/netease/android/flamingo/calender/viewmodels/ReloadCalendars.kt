/*
 * Reloads the calendar list for uid from the repository. On success it updates CalendarCacheCenter
 * and passes a body built from the checked calendar ids, with the given end and start, to doLoad.
 * On failure it posts the time result and then the current, unchanged dataList as a NET result.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager

// 函数名：reloadCalendars
// 返回值：无
// 入参：uid -> String, end -> VTime, start -> VTime, state -> StateEnum
// 方法作用：处理Calendar相关逻辑
// 关键调用点：接入点/已使用方法：CalendarManager.timeResultLiveData.postValue(TimeResult(state, uid)), CalendarManager.schedulesLiveData.postValue(DataResult(state, dataList, uid, SourceEnum.NET)), CalendarCacheCenter.updateCalendar(cals), CalendarCacheCenter.checkedCids, doLoad(uid, ScheduleBody(CalendarCacheCenter.getCheckedCids(), end, start), state), ScheduleBody, repository.fetchLxCalenders(uid)
suspend fun CalendarNewViewModel.reloadCalendars(uid: String, end: VTime, start: VTime, state: StateEnum) {
    val res = repository.fetchLxCalenders(uid)
    // Only Status.SUCCESS counts; every other status takes the failure branch.
    if (res.status ==Status.SUCCESS ) {
        val cals = res.data
        CalendarCacheCenter.updateCalendar(cals)
        // getCheckedCids is read after updateCalendar, so the body uses the refreshed calendar
        // set.
        doLoad(uid, ScheduleBody(CalendarCacheCenter.getCheckedCids(), end, start), state)
    } else {
        // 拿到数据后通知界面去渲染
        CalendarManager.timeResultLiveData.postValue(
            TimeResult(
                state,
                uid
            )
        )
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
}
