/*
 * Runs fetchLxDb on the IO dispatcher so the database read stays off the caller's thread, and
 * returns its list unchanged once it finishes.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 函数名：fetchLXDbAsync
// 返回值：List<ScheduleRealItem>
// 入参：body -> ScheduleBody, isSort -> Boolean
// 方法作用：在IO线程中读取本地数据库日程
// 关键调用点：接入点/已使用方法：fetchLxDb(body, isSort)
suspend fun CalendarNewViewModel.fetchLXDbAsync(body: ScheduleBody, isSort: Boolean) = withContext(Dispatchers.IO) {
    fetchLxDb(body, isSort)
}
