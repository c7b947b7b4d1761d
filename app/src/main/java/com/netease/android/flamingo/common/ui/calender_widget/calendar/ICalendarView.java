package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 日历的一页（一个月或一周）
 */
public interface ICalendarView {

    /** 这一页的基准日期：月视图为当月 1 号，周视图为该周第一天 */
    LocalDate getPagerInitialDate();

    /** 重新绑定这一页的所有日期 */
    void notifyCalendarView();

    /** 更新这一页的事件标记（键为 "年-月-日"）后重新绑定 */
    void notify(List<String> dots);
}
