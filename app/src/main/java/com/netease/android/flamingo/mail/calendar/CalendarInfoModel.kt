package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

/**
 * 日程信息model
 */
@Keep
data class CalendarInfoModel(
    var cancel: Int = 0, //0未被取消， 1被取消
    var change: Int = 0, //0未被改变， 1被改变
    var support: Int = 0, //是否支持
    var expired: Int = 0, //是否过期
    var event: Event? = null,
    var method: String? = "",
    var isSuccess: Boolean = false,
) : BaseModel
