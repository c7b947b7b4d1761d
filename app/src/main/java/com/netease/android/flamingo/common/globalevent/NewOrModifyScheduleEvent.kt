/*
 * Mutable schedule event built around an OperateScheduleEnum. Catalog, schedule and recurrence IDs
 * each have an old counterpart, and every ID defaults to 0L.
 */
package com.netease.android.flamingo.common.globalevent

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.OperateScheduleEnum

/**
 * 新增或修改日程事件
 */
class NewOrModifyScheduleEvent(val enum: OperateScheduleEnum) : BaseModel {

    // 日历ID
    var catalogId: Long = 0L

    // 旧日历ID
    var oldCatalogId: Long = 0L

    // 事件ID
    var scheduleId: Long = 0L
    var oldScheduleId: Long = 0L

    var recurrenceId: Long = 0L
    var oldRecurrenceId: Long = 0L
    var range: Int = 3

    var UID: String = ""
}
