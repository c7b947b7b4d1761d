/*
 * Holds top and bottom DateTime values and a StateEnum.
 */
package com.netease.android.flamingo.calender.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.StateEnum
import org.joda.time.DateTime

data class TimeChangeEvent(val listTopTime: DateTime, val listBottomTime: DateTime, val enum: StateEnum) :
    BaseModel {
    /**
     * It is set after construction and defaults to false; because it sits outside the constructor,
     * equals and copy skip it.
     */
    var threeDayTriggerLurBackToday = false
    override fun toString(): String {
        return "TimeChangeEvent(listTopTime=$listTopTime, listBottomTime=$listBottomTime, enum=$enum)"
    }
}
