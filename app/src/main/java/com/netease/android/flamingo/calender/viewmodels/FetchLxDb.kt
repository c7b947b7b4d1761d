/*
 * Reads locally stored schedules for the body's time range and catalog ids through the repository,
 * then passes them to deal with isSort; an exception or a null from deal gives an empty list.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.utils.toMillis

// 函数名：fetchLxDb
// 返回值：List<ScheduleRealItem>，出错时返回空列表
// 入参：body -> ScheduleBody, isSort -> Boolean
// 方法作用：处理Lx相关逻辑
// 关键调用点：接入点/已使用方法：deal(list, body, isSort), body.catalogIds, toMillis(), e.printStackTrace(), repository.selectDb(body.start.toMillis(), body.end.toMillis(), body.catalogIds)
suspend fun CalendarNewViewModel.fetchLxDb(body: ScheduleBody, isSort: Boolean): List<ScheduleRealItem> {
    return try {
        // No catalog ids means nothing can match, so the database query is skipped.
        if (body.catalogIds.isEmpty()) {
            return ArrayList<ScheduleRealItem>()
        }
        val list =
            repository.selectDb(body.start.toMillis(), body.end.toMillis(), body.catalogIds)
        // A null from deal is turned into an empty list, so the caller never gets null.
        list.deal(body, isSort) ?: ArrayList()
    } catch (e: Exception) {
        e.printStackTrace()
        ArrayList<ScheduleRealItem>()
    }
}
