package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

/**
 * The end counterpart of Start: m is the month and min is the minute. Every field defaults to -1
 * until filled.
 */
@Keep
data class End(
        var d: Int = -1,
        var hr: Int = -1,
        var m: Int = -1,
        var min: Int = -1,
        var sec: Int = -1,
        var y: Int = -1
) : BaseModel
