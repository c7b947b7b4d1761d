package com.netease.android.flamingo.common.export.calendar

import android.app.Activity
import android.content.Context

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.netease.android.flamingo.common.export.SchedulerFrameLayout
import com.netease.android.flamingo.common.export.calendar.model.ConflictModel
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent

/**
 * Exposed as an ARouter provider for other modules. hasContactScheduleBusy may post null rather
 * than a value, so callers must handle having no result at all, not only a false value.
 */
interface IScheduleService : IProvider {
    /**
     * 获取联系人是否忙碌状态
     * @param userId 联系人
     * @return 联系人日程是否冲突
     */
    fun hasContactScheduleBusy(userId: String): LiveData<Boolean?>

    /**
     * 查询给出的时间段内与ICS日程冲突的日程
     * @param userId 联系人
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param uid ICS日程的uid
     * @return 冲突的日程列表
     */
    fun hasIcsScheduleConflict(
        userId: String, startTime: Long, endTime: Long,
        uid: String
    ): LiveData<List<ConflictModel>?>

    /**
     * 启动创建RRule日程intent
     */
    fun startCreateScheduler(activity: Activity, requestCode: Int)

    /**
     * 操作邮件中含有的ICS邀请
     */
    fun doMailInviteeStatus(model: NewOrModifyScheduleEvent)

    fun fetchScheduleLayout(context: Context): SchedulerFrameLayout
}
