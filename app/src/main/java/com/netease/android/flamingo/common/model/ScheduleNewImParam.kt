/*
 * Mutable model holding a sender id, a receiver id and a session type.
 */
package com.netease.android.flamingo.common.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ScheduleNewImParam(
    var fromId: String,
    var toId: String,
    var sessionType: Int
) : BaseModel
