package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.common.model.MailAddress

/**
 * <li> 描述：创建日程
 */
data class CreateCalendarModel(
    var summary: String = "",
    var catalogId: String = "",
    var clazz: Int = 0,
    var description: String = "",
    var location: String = "",
    var transp: Int = 0,
    var color: String = "#da6c6c",
    var time: TimeInfo? = null,
    var reminders: List<Reminder> = mutableListOf(),
    var senderMail: Int = 2,
    var recurIntro: String = "",
    var remindersDesc: String = "",
    var catalogName: String = "",
    var required: ArrayList<String> = ArrayList(),
    var mailList: ArrayList<MailAddress> = ArrayList(),
    var createName: String = "",
    var inviteeType: Int = 1,
    var optional: MutableList<String> = ArrayList(),
    var attachments: MutableList<String> = ArrayList(),
    var toflag: Boolean = false,
    var flag: Boolean = false,
    var uid: String = "",
    var meetingOrderParam: MeetingOrderParam? = null,
    var meetingOrderParamEvent: MeetingOrderParamEvent? = null
) : BaseModel
