/*
 * Request body that pairs a TimeInfo with the room and order ids.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class MeetingAvailableBody(val time: TimeInfo, val roomId: String, val orderId: String) : BaseModel
