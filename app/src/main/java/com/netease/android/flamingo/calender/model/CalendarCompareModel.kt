/*
 * Holds the editable fields of a calendar event as one mutable value: title, all-day flag, time
 * range, locations, meeting-room booking, reminder text, catalog and description.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

/**
 * Being a data class, equals compares every constructor field, so two instances differ if any one
 * field differs.
 */
data class CalendarCompareModel(
        var summary: String? = "",
        var isAllDay: Boolean = false,
        var leftTime: Long = 0,
        var rightTime: Long = 0,
        var inputLocation: String? = "",
        var meetingLocation: String = "",
        var meeting_taken_date: String = "", //会议室占用时间:日期
        var meeting_start_seq_no: String = "", //会议占用开始时刻
        var meeting_end_seq_no: String = "", //会议占用结束时刻
        var meeting_room_id: String = "", //会议室 ID
        var remindersDesc: String? = "",
        var transp: Int = 0,
        var clazz: Int = 0,
        var catalogId: String = "",
        var description: String? = ""
): BaseModel
