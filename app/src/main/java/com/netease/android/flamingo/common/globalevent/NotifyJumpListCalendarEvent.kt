/*
 * Mutable event with three string fields that default to empty; PARAM_TYPE_WEEK is its only type
 * constant.
 */
package com.netease.android.flamingo.common.globalevent

/**
 * 跳转日历 周视图 / 月视图
 */
class NotifyJumpListCalendarEvent {
    var path: String = ""
    var type: String = ""
    var time: String = ""

    companion object {
        const val PARAM_TYPE_WEEK = "week"
    }
}
