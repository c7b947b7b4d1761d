package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import kotlin.Triple

// 函数名：fetchLXNet
// 返回值：Triple<List<ScheduleListItem>, List<ScheduleRealItem>, ScheduleBody>
// 入参：body -> ScheduleBody, uid -> String, isSort -> Boolean, methodTag -> String
// 方法作用：处理Lx相关逻辑
// 关键调用点：接入点/已使用方法：fetchLXNetUnit(body, uid, isSort, methodTag)
suspend fun CalendarNewViewModel.fetchLXNet(
    body: ScheduleBody,
    uid: String,
    isSort: Boolean,
    methodTag: String
): Triple<List<ScheduleListItem>?, List<ScheduleRealItem>?, ScheduleBody> {
    // Returns the result of fetchLXNetUnit unchanged. The triple holds the list items, then the
    // real items, then a ScheduleBody.
    return fetchLXNetUnit(body, uid, isSort, methodTag)
}
