package com.netease.android.flamingo.common.ui.calender_widget.model;

/**
 * 农历日期
 */
public class Lunar {
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
    public boolean isLeap;
    /** 农历月，如 正月、闰四月 */
    public String lunarMonthStr;
    /** 农历日，如 初一、廿三 */
    public String lunarDayStr;
    /** 日历格子上显示的农历：初一显示月份，其余显示日 */
    public String lunarOnDrawStr;
}
