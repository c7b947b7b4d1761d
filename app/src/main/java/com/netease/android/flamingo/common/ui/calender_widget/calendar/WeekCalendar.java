/*
 * Makes BaseCalendar page by week, taking page offsets, page dates and week distances from
 * CalendarUtil with the configured first weekday.
 */
package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 周日历：每页一周
 */
public class WeekCalendar extends BaseCalendar {

    public WeekCalendar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTwoDateCount(LocalDate start, LocalDate date) {
        return CalendarUtil.getIntervalWeek(start, date, firstDayOfWeek);
    }

    @Override
    protected LocalDate getIntervalDate(LocalDate start, int count) {
        return CalendarUtil.getFirstDayOfWeek(start, firstDayOfWeek).plusWeeks(count);
    }

    @Override
    protected List<LocalDate> getPageDates(LocalDate pagerInitialDate) {
        return CalendarUtil.getWeekCalendar(pagerInitialDate, firstDayOfWeek);
    }

    @Override
    public boolean isCurrentPage(LocalDate pagerInitialDate, LocalDate localDate) {
        // Every date on a week page counts as current, so clicking any cell selects it in place
        // and never turns the page.
        return true;
    }

    /**
     * 翻到今天所在的周选中今天，其他周选中与上次相同的星期几
     */
    @Override
    protected LocalDate getPageDefaultDate(LocalDate pagerInitialDate, LocalDate lastDate) {
        LocalDate today = LocalDate.now();
        // A distance of 0 from the page's base date to today means today's week is the one shown.
        if (CalendarUtil.getIntervalWeek(pagerInitialDate, today, firstDayOfWeek) == 0) {
            return today;
        }
        if (lastDate == null) {
            return pagerInitialDate;
        }
        // plusWeeks keeps lastDate's weekday; if this distance is 2, a Wednesday lastDate becomes
        // the Wednesday two weeks on.
        int weeks = CalendarUtil.getIntervalWeek(lastDate, pagerInitialDate, firstDayOfWeek);
        return lastDate.plusWeeks(weeks);
    }
}
