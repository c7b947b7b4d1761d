package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

/**
 * Recurrence settings; count and interval default to zero, strings to empty.
 */
data class RecurInfo(
    val frequency: String? = "",
    val userFrequency: String? = "",
    val until: End? = null,
    val count: Int = 0,
    val interval: Int = 0,
    val recurIntro: String? = ""
): BaseModel
