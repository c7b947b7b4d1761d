/*
 * Holds one calendar event's details as a single value: ids, account info, text fields, numeric
 * status codes, time, reminders, invitees, attachments and meeting info. Only summary,
 * description, location and time can be reassigned after construction.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ScheduleDetailModel(
    val scheduleId: Long = 0,
    val instanceId: Long = 0,
    val recurrenceId: Long = 0,
    val belonger: AccountInfo? = null,  // 授权人信息
    val creator: AccountInfo? = null,// 日程创建人信息
    val organizer: AccountInfo? = null, // 日程组织者信息
    val catalogId: Long = 0,
    val createTime: Long = 0,
    val uid: String? = "",  // 日程委托邮箱
    var summary: String? = "", // 主题
    var description: String? = "", // 描述
    var location: String? = "",  // 位置
    val priority: Int = 0,  // 优先级
    val sequence: Int = 0,  // 日程更新次数
    val status: Int = 0,  // 忙闲对应的状态
    val clazz: Int = 0,  // 可见性对应的权限
    val transp: Int = 0,  // 体验日程时间
    val color: String? = "",  // 冗余自日程目录或备忘录目录的背景颜色，16进制色号表示
    val inviteeType: Int = 0,  // 是否为与会者 1为受邀者 0为与会人
    val partStat: Int = 0,  // 与会人对日程后续操作的状态
    val reminders: List<Reminder>? = arrayListOf(),  // 提醒列表
    var time: TimeInfo? = null,  // 日程时间信息
    val invitees: List<Invitees>? = arrayListOf(),  // 与会人信息列表
    val attachments: List<AttachmentInfo>? = arrayListOf(),  // 日程附件列表
    val meetingInfo: MeetingInfo? = null
) : BaseModel
