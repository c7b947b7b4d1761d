/*
 * Enumerates seven triggers for loading or refreshing calendar data, such as paging, polling or
 * changes.
 */
package com.netease.android.flamingo.calender.model

enum class StateEnum {
    LOAD_PREVIOUS,
    LOAD_FUTURE,
    INIT_LOAD,
    CID_CHANGE_REFRESH,
    POLLING,
    ZONE_CHANGED,
    COLOR_CHANGE
}
