/*
 * Calendar adapter that plugs into CalendarAdapterApi and keeps the ICalendarView handed to it
 * through setICalendarView.
 */
package com.netease.android.flamingo.calender.adapter;

import android.content.Context;
import android.view.View;

import com.netease.android.flamingo.common.ui.calender_widget.calendar.CalendarAdapterApi;
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView;
import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper;

import org.joda.time.LocalDate;

public class CalenderAdapter extends CalendarAdapterApi {

    /**
     * Public and not final. It stays null until setICalendarView runs, and each later call
     * replaces the stored view.
     */
    public ICalendarView iCalendarView;

    @Override
    public void setICalendarView(ICalendarView iCalendarView) {
        this.iCalendarView = iCalendarView;
    }

    @Override
    public View getCalendarItemView(Context mContext) {
        return null;
    }

    @Override
    public void onBindView(CalendarHelper calendarHelper, int position, View itemView, LocalDate localDate) {

    }
}
