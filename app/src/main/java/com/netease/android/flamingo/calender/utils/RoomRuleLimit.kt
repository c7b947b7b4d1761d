/*
 * Holds a nullable until time and a nullable count as a BaseModel.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.VTime

class RoomRuleLimit(
    val until: VTime?,
    val count: Int?
) : BaseModel
