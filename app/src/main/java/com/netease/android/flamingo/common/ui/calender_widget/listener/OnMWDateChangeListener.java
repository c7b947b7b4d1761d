package com.netease.android.flamingo.common.ui.calender_widget.listener;

import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 月日历与周日历之间同步日期的回调
 */
public interface OnMWDateChangeListener {
    void onMwDateChange(BaseCalendar baseCalendar, LocalDate localDate, List<LocalDate> allSelectedList);
}
