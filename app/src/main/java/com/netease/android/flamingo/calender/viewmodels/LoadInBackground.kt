/*
 * Starts the cost timer through CalendarApmTool.initCostA, then runs loadNetAndCache on the IO
 * dispatcher, suspending until both its cache pass and its network pass are done.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 函数名：loadInBackground
// 返回值：无
// 入参：state -> StateEnum, uid -> String, body -> ScheduleBody
// 方法作用：在IO线程中加载缓存与网络日程数据
// 关键调用点：接入点/已使用方法：CalendarApmTool.initCostA(), loadNetAndCache(state, uid, body)
suspend fun CalendarNewViewModel.loadInBackground(state: StateEnum, uid: String, body: ScheduleBody) {
    CalendarApmTool.initCostA()
    // loadNetAndCache resets the timer again before its network fetch.
    withContext(Dispatchers.IO) {
        loadNetAndCache(state, uid, body)
    }
}
