package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

/**
 *
 * 修改日程传递参数实体
 * */
data class UpdateCalendarModel(

        // 日程目录id
        var catalogId: Long = 0,
        // 子日程id
        var recurrenceId: Long = 0,
        // 日程id
        var scheduleId: Long = 0,
        // 修改范围
        var range: String? = "",

        // 修改日程参数
        var param: CreateCalendarModel? = null,

        // 会议信息
        var meetingInfo: MeetingInfo? = null
        
) : BaseModel
