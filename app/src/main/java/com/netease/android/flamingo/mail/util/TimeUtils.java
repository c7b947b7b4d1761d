/*
 * Formats a start/end calendar pair into a Chinese date-range label, with weekday names taken from
 * a string-array resource and numbers zero-padded to two digits. getRuleTime picks one of four
 * layouts, based on whether both ends share a year and whether the range is all-day. It calls
 * getWeek and transform00 for each piece.
 */
package com.netease.android.flamingo.mail.util;

import com.netease.android.core.AppContext;
import com.netease.android.flamingo.mail.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimeUtils {

    /**
     * All-day ranges treat endGC as exclusive and move it back one day in place, so the caller's
     * endGC is changed after the call. Calendar.MONTH is zero-based, hence the +1 on both months.
     */
    public static String getRuleTime(GregorianCalendar startGC, GregorianCalendar endGC, boolean isAllDay) {
        int sYear = startGC.get(Calendar.YEAR);
        int sMonth = startGC.get(Calendar.MONTH) + 1;
        int sDay = startGC.get(Calendar.DAY_OF_MONTH);
        int sHour = startGC.get(Calendar.HOUR_OF_DAY);
        int sMinute = startGC.get(Calendar.MINUTE);

        int eYear = endGC.get(Calendar.YEAR);
        int eMonth = endGC.get(Calendar.MONTH) + 1;
        int eDay = endGC.get(Calendar.DAY_OF_MONTH);
        int eHour = endGC.get(Calendar.HOUR_OF_DAY);
        int eMinute = endGC.get(Calendar.MINUTE);

        StringBuilder mSBuilder = new StringBuilder();

        if (sYear == eYear) {
            // The year is printed only when the start lies outside the current year, judged
            // against a calendar created at call time.
            GregorianCalendar mCalendar = new GregorianCalendar();
            int mYear = mCalendar.get(Calendar.YEAR);

            String startDay = (sYear == mYear)
                    ? transform00(sMonth) + "月" + transform00(sDay) + "日"
                    : sYear + "年" + transform00(sMonth) + "月" + transform00(sDay) + "日";
            mSBuilder.append(startDay)
                    .append("(")
                    .append(getWeek(startGC))
                    .append(")");

            if (isAllDay) {
                // the end of an all-day range is exclusive, so step back to its last day
                endGC.add(Calendar.DAY_OF_MONTH, -1);
                int mEndDay = endGC.get(Calendar.DAY_OF_MONTH);
                // Only month and day are compared. For example, an all-day start on day 5 with an
                // exclusive end on day 6 steps back to day 5, so no end part is added and only the
                // start shows.
                if (sMonth != endGC.get(Calendar.MONTH) + 1 || sDay != mEndDay) {
                    String endDay = "-" + transform00(endGC.get(Calendar.MONTH) + 1)
                            + "月"
                            + transform00(endGC.get(Calendar.DAY_OF_MONTH))
                            + "日("
                            + getWeek(endGC)
                            + ")";
                    mSBuilder.append(endDay);
                }
            } else {
                // A timed range within one day appends just the two times, e.g. 9:05 to 14:30
                // gives "09:05-14:30". Across days, the end also carries its month, day and
                // weekday.
                if (sMonth == eMonth && sDay == eDay) {
                    mSBuilder.append(transform00(sHour)
                            + ":"
                            + transform00(sMinute)
                            + "-"
                            + transform00(eHour)
                            + ":"
                            + transform00(eMinute));
                } else {
                    mSBuilder.append(transform00(sHour)
                            + ":"
                            + transform00(sMinute)
                            + "-"
                            + transform00(eMonth)
                            + "月"
                            + transform00(eDay)
                            + "日("
                            + getWeek(endGC)
                            + ")"
                            + transform00(eHour)
                            + ":"
                            + transform00(eMinute));
                }
            }
        } else {
            // When the years differ, both ends carry full years; the all-day end uses the
            // stepped-back calendar's own year, month and day.
            String startDay = sYear
                    + "年"
                    + transform00(sMonth)
                    + "月"
                    + transform00(sDay)
                    + "日("
                    + getWeek(startGC)
                    + ")";
            if (isAllDay) {
                endGC.add(Calendar.DAY_OF_MONTH, -1);
                int eEndYear = endGC.get(Calendar.YEAR);
                int eEndMonth = endGC.get(Calendar.MONTH) + 1;
                int eEndDay = endGC.get(Calendar.DAY_OF_MONTH);
                String endDay = "-"
                        + eEndYear + "年"
                        + transform00(eEndMonth) + "月" + transform00(eEndDay)
                        + "日(" + getWeek(endGC) + ")";
                mSBuilder.append(startDay);
                mSBuilder.append(endDay);
            } else {
                mSBuilder.append(startDay);
                mSBuilder.append(transform00(sHour));
                mSBuilder.append(":");
                mSBuilder.append(transform00(sMinute));
                mSBuilder.append("-");
                mSBuilder.append(eYear);
                mSBuilder.append("年");
                mSBuilder.append(transform00(eMonth));
                mSBuilder.append("月");
                mSBuilder.append(transform00(eDay));
                mSBuilder.append("日");
                mSBuilder.append("(");
                mSBuilder.append(getWeek(endGC));
                mSBuilder.append(")");
                mSBuilder.append(transform00(eHour));
                mSBuilder.append(":");
                mSBuilder.append(transform00(eMinute));
            }

        }
        return mSBuilder.toString();
    }

    public static String getWeek(GregorianCalendar calendar) {
        // The array is looked up on every call and indexed by DAY_OF_WEEK - 1. Because
        // Calendar.SUNDAY is 1, its seven entries must run Sunday first.
        String[] mWeeks = AppContext.INSTANCE.getApplication().getResources().getStringArray(R.array.core__s_array_week);
        return mWeeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String transform00(int time) {
        // Pads only 0 through 9 with a leading zero: 7 becomes "07", while 12 stays "12" and -3
        // stays "-3".
        return time < 10 && time > -1
                ? 0 + String.valueOf(time)
                : String.valueOf(time);
    }
}
