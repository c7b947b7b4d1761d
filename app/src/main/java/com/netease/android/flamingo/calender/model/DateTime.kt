package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

/**
 * <li> 描述：日期时间
 */
data class DateTime(
    var d: Int = 0,
    var hr: Int = 0,
    var m: Int = 0,
    var min: Int = 0,
    var sec: Int = 0,
    var y: Int = 0
) : BaseModel
