package com.netease.android.flamingo.calender.event

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam

/**
 * A repeat rule picked on the rule screens: the rule id and its text, plus the custom
 * recurrence when one was set.
 */
data class ChooseRuleEvent(val id: String, val name: String) : BaseModel {
    var ruleParams: RecurrenceRuleParam? = null
}
