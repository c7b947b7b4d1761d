package com.netease.android.flamingo.common.ui.calender_widget.model;

import org.joda.time.LocalDate;

/**
 * 公历日期及其农历
 */
public class CalendarDate {
    public LocalDate localDate;
    public Lunar lunar;

    public CalendarDate(LocalDate localDate, Lunar lunar) {
        this.localDate = localDate;
        this.lunar = lunar;
    }
}
