package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import android.content.Context;
import android.view.View;

import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper;

import org.joda.time.LocalDate;

/**
 * 日历格子的适配器：创建格子视图并绑定日期
 */
public abstract class CalendarAdapterApi {

    /** 创建一个日期格子 */
    public abstract View getCalendarItemView(Context context);

    /** 把日期绑定到格子上 */
    public abstract void onBindView(CalendarHelper calendarHelper, int position, View itemView, LocalDate localDate);

    /** 当前显示的页面 */
    public abstract void setICalendarView(ICalendarView iCalendarView);
}
