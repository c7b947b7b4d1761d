/*
 * Makes BaseCalendar page by month: page n is the month n months after startDate's month, its
 * cells come from CalendarUtil's month grid for the configured first weekday, and only dates in
 * that month count as on the page.
 */
package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 月日历：每页一个月
 */
public class MonthCalendar extends BaseCalendar {

    public MonthCalendar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTwoDateCount(LocalDate start, LocalDate date) {
        return CalendarUtil.getIntervalMonths(start, date);
    }

    @Override
    protected LocalDate getIntervalDate(LocalDate start, int count) {
        // Snaps to the 1st before adding months: start 2020-03-15 with count 2 gives 2020-05-01.
        return start.withDayOfMonth(1).plusMonths(count);
    }

    @Override
    protected List<LocalDate> getPageDates(LocalDate pagerInitialDate) {
        return CalendarUtil.getMonthCalendar(pagerInitialDate, firstDayOfWeek);
    }

    @Override
    public boolean isCurrentPage(LocalDate pagerInitialDate, LocalDate localDate) {
        return CalendarUtil.isEqualsMonth(pagerInitialDate, localDate);
    }

    /**
     * 翻到今天所在的月选中今天，其他月选中 1 号
     */
    @Override
    protected LocalDate getPageDefaultDate(LocalDate pagerInitialDate, LocalDate lastDate) {
        LocalDate today = LocalDate.now();
        // Today's month is detected by comparing months with the page's base date, so any day of
        // that month shown selects today rather than the 1st.
        if (CalendarUtil.isEqualsMonth(pagerInitialDate, today)) {
            return today;
        }
        return pagerInitialDate.withDayOfMonth(1);
    }
}
