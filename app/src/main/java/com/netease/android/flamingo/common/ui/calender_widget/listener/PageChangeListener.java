package com.netease.android.flamingo.common.ui.calender_widget.listener;

import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView;

/**
 * 当前页面切换后的回调，参数为新的当前页
 */
public interface PageChangeListener {
    void change(ICalendarView view);
}
