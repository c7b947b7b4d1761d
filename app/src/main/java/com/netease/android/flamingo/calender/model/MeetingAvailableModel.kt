/*
 * Holds an availability statusCode and an untilDate kept as text.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class MeetingAvailableModel(
    val statusCode: Int,
    val untilDate: String
) : BaseModel
