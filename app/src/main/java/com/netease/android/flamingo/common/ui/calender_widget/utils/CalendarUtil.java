package com.netease.android.flamingo.common.ui.calender_widget.utils;

import android.icu.util.ChineseCalendar;

import com.netease.android.flamingo.common.ui.calender_widget.model.CalendarDate;
import com.netease.android.flamingo.common.ui.calender_widget.model.Lunar;

import org.joda.time.LocalDate;
import org.joda.time.Weeks;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历日期计算
 */
public class CalendarUtil {

    /** firstDayOfWeek 取值：周日为一周第一天 */
    public static final int SUNDAY = 300;
    /** firstDayOfWeek 取值：周一为一周第一天 */
    public static final int MONDAY = 301;

    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static boolean isToday(LocalDate localDate) {
        return localDate != null && localDate.equals(LocalDate.now());
    }

    public static boolean isPreviousDay(LocalDate localDate) {
        return localDate != null && localDate.isBefore(LocalDate.now());
    }

    /**
     * 两个日期相差的月数，只比较年月：1月31日到2月1日为 1
     */
    public static int getIntervalMonths(LocalDate date1, LocalDate date2) {
        return (date2.getYear() - date1.getYear()) * 12 + date2.getMonthOfYear() - date1.getMonthOfYear();
    }

    /**
     * 两个日期所在周相差的周数
     */
    public static int getIntervalWeek(LocalDate date1, LocalDate date2, int firstDayOfWeek) {
        return Weeks.weeksBetween(getFirstDayOfWeek(date1, firstDayOfWeek), getFirstDayOfWeek(date2, firstDayOfWeek)).getWeeks();
    }

    /**
     * 日期所在周的第一天
     */
    public static LocalDate getFirstDayOfWeek(LocalDate localDate, int firstDayOfWeek) {
        // Joda: 1 = Monday ... 7 = Sunday
        int dayOfWeek = localDate.getDayOfWeek();
        int offset = firstDayOfWeek == MONDAY ? dayOfWeek - 1 : dayOfWeek % 7;
        return localDate.minusDays(offset);
    }

    /**
     * 月视图一页的日期：从包含当月 1 号的那一周开始，到包含当月最后一天的那一周结束
     */
    public static List<LocalDate> getMonthCalendar(LocalDate localDate, int firstDayOfWeek) {
        LocalDate first = localDate.withDayOfMonth(1);
        LocalDate last = first.plusMonths(1).minusDays(1);
        LocalDate start = getFirstDayOfWeek(first, firstDayOfWeek);
        LocalDate end = getFirstDayOfWeek(last, firstDayOfWeek).plusDays(6);
        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate date = start; !date.isAfter(end); date = date.plusDays(1)) {
            dates.add(date);
        }
        return dates;
    }

    /**
     * 周视图一页的 7 天
     */
    public static List<LocalDate> getWeekCalendar(LocalDate localDate, int firstDayOfWeek) {
        LocalDate start = getFirstDayOfWeek(localDate, firstDayOfWeek);
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            dates.add(start.plusDays(i));
        }
        return dates;
    }

    public static boolean isEqualsMonth(LocalDate date1, LocalDate date2) {
        return date1.getYear() == date2.getYear() && date1.getMonthOfYear() == date2.getMonthOfYear();
    }

    /**
     * 公历日期及农历
     */
    public static CalendarDate getCalendarDate(LocalDate localDate) {
        return new CalendarDate(localDate, getLunar(localDate));
    }

    private static Lunar getLunar(LocalDate localDate) {
        ChineseCalendar chineseCalendar = new ChineseCalendar();
        chineseCalendar.setTime(localDate.toDate());
        Lunar lunar = new Lunar();
        lunar.lunarYear = chineseCalendar.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chineseCalendar.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chineseCalendar.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isLeap = chineseCalendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunar.lunarMonthStr = (lunar.isLeap ? "闰" : "") + LUNAR_MONTHS[lunar.lunarMonth - 1];
        lunar.lunarDayStr = lunarDayStr(lunar.lunarDay);
        lunar.lunarOnDrawStr = lunar.lunarDay == 1 ? lunar.lunarMonthStr : lunar.lunarDayStr;
        return lunar;
    }

    private static String lunarDayStr(int day) {
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        return LUNAR_DAY_TENS[day / 10] + LUNAR_DAY_UNITS[(day - 1) % 10];
    }
}
