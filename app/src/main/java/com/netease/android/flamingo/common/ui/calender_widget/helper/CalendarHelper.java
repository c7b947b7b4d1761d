package com.netease.android.flamingo.common.ui.calender_widget.helper;

import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页日历的日期及其状态，供适配器绑定时查询
 */
public class CalendarHelper {

    private final BaseCalendar baseCalendar;
    private final LocalDate pagerInitialDate;
    private final List<LocalDate> dateList;
    private final List<String> dotList = new ArrayList<>();

    public CalendarHelper(BaseCalendar baseCalendar, LocalDate pagerInitialDate, List<LocalDate> dateList) {
        this.baseCalendar = baseCalendar;
        this.pagerInitialDate = pagerInitialDate;
        this.dateList = dateList;
    }

    /** 所有选中的日期 */
    public List<LocalDate> getAllSelectListDate() {
        return baseCalendar.getAllSelectListDate();
    }

    /** 是否在可选区间内 */
    public boolean isAvailableDate(LocalDate localDate) {
        return baseCalendar.isAvailable(localDate);
    }

    /** 是否属于这一页的月（周视图整页都算） */
    public boolean isCurrentMonthOrWeek(LocalDate localDate) {
        return baseCalendar.isCurrentPage(pagerInitialDate, localDate);
    }

    public LocalDate getPagerInitialDate() {
        return pagerInitialDate;
    }

    public List<LocalDate> getDateList() {
        return dateList;
    }

    /** 事件标记，键为 "年-月-日" */
    public List<String> getDotList() {
        return dotList;
    }

    public void setDotList(List<String> dots) {
        dotList.clear();
        if (dots != null) {
            dotList.addAll(dots);
        }
    }
}
