/*
 * Holds the details of one calendar schedule as a BaseModel data class, and every field has a
 * default so an instance can be built with no arguments.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

/**
 * Only summary, description, location and time are var, so they can be edited in place while the
 * rest stay fixed; the list fields start as empty mutable lists but are exposed as nullable
 * read-only List.
 */
data class CalendarDetailModel(
    val scheduleId: Long = 0L,
    val instanceId: Long = 0L,
    val recurrenceId: Long = 0L,
    val belonger: AccountInfo? = null,
    val creator: AccountInfo? = null,
    val organizer: AccountInfo? = null,
    val catalogId: Long = 0L,
    val createTime: Long = 0L,
    val uid: String? = "",
    var summary: String? = "", // 标题
    var description: String? = "", // 描述
    var location: String? = "", // 位置
    val priority: Int = 0,
    val sequence: Int = 0,
    val status: Int = 0,
    val clazz: Int = 0,
    val transp: Int = 0,
    val color: String? = "",
    val inviteeType: Int = 0,
    val partStat: Int = 0,
    val reminders: List<Reminder>? = mutableListOf(),
    var time: TimeInfo? = null,
    val invitees: List<Invitees>? = mutableListOf(),
    val attachments: List<AttachmentInfo>? = mutableListOf(), // 日程附件
    val meetingInfo: MeetingInfo? = null
) : BaseModel
