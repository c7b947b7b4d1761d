/*
 * Holds a seq_no number that defaults to -1 when not given.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class EndTime(
    val seq_no: Int? = -1
) : BaseModel
