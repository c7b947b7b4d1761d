/*
 * Pairs a StateEnum with a changeable email, plus a mutable flag that defaults to false.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.StateEnum

data class TimeResult(val state: StateEnum, var email: String) : BaseModel {
    var threeDayTriggerLurBackToday = false
}
