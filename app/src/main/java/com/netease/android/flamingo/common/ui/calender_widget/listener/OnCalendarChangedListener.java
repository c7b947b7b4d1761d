package com.netease.android.flamingo.common.ui.calender_widget.listener;

import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar;
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior;

import org.joda.time.LocalDate;

/**
 * 日历选中日期或页面变化的回调
 */
public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
