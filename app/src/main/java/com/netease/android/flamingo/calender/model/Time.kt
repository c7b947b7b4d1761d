/*
 * Holds an hour, minute and second, all zero by default, and checks none of them for range.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class Time(
    var hr: Int = 0,
    var min: Int = 0,
    var sec: Int = 0
) : BaseModel
