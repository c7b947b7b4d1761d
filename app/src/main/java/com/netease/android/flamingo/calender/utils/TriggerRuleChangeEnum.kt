/*
 * Two named kinds of change to a trigger rule: a time change or a rule change.
 */
package com.netease.android.flamingo.calender.utils

enum class TriggerRuleChangeEnum {
    changeTime,
    changeRule
}
