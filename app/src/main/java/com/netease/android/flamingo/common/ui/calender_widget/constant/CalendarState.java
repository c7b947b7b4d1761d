package com.netease.android.flamingo.common.ui.calender_widget.constant;

/**
 * 日历折叠状态：月视图或周视图
 */
public enum CalendarState {
    MONTH,
    WEEK
}
