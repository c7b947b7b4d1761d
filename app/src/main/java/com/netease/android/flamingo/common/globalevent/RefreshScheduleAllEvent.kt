/*
 * Event holding three separate lists of calendar check states. Each list starts empty and, being a
 * var, can be replaced whole.
 */
package com.netease.android.flamingo.common.globalevent

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.model.CalendarCheckStateModel

class RefreshScheduleAllEvent : BaseModel {

    var netChangeArrays: ArrayList<CalendarCheckStateModel> = arrayListOf()

    var systemChangeArrays: ArrayList<CalendarCheckStateModel> = arrayListOf()

    var changeArrays: ArrayList<CalendarCheckStateModel> = arrayListOf()
}
