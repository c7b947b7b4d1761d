/*
 * After a scroll, trims the cached dataList using the scroll state, then reloads schedules for the
 * new start–end range for the current account's email. How the reload is built depends on whether
 * any calendar ids are cached.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.account.AccountManager

/**
 * @param state 滑动时状态
 * @param start 滑动后start时间
 * @param end 滑动后end时间
 */
internal fun CalendarNewViewModel.loadAfterScroll(
    state: StateEnum,
    start: VTime,
    end: VTime,
) {
    // 缓存淘汰策略
    CalendarManager.lruStrategy(state, dataList)
    val email = AccountManager.email
    val center = CalendarCacheCenter
    // 若不缓存日历id，则默认显示全部，否则显示当前已勾选日历
    if (center.getKVCids().isEmpty()) {
        // With no cached calendar ids, doLoadWithCalenders receives the raw start and end range
        // rather than a prepared ScheduleBody.
        doLoadWithCalenders(email, start, end, state)
    } else {
        // Otherwise only the checked calendar ids are requested, packed into a ScheduleBody
        // together with the range.
        doLoad(email, ScheduleBody(center.getCheckedCids(), end, start), state)
    }
}
