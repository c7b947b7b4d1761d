/*
 * Formats a message time relative to the current day. Today shows only HH:mm, yesterday shows 昨天,
 * this year shows month and day, and older times show the full date. abbreviate drops the hour and
 * minute from the older forms.
 */
package com.netease.android.flamingo.im.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间显示：今天只显示时分，昨天显示“昨天 时分”，今年内显示月日，更早显示年月日。
 */
public class TimeUtil {

    /**
     * @param milliseconds 消息时间
     * @param abbreviate   true 时昨天以前的时间不带时分
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(milliseconds);
        Date date = target.getTime();
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);

        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        Calendar yesterdayStart = (Calendar) todayStart.clone();
        // Subtracting a day from midnight crosses month and year ends: on 1 March it gives
        // midnight of the last day of February.
        yesterdayStart.add(Calendar.DAY_OF_MONTH, -1);

        // Times from today's midnight on, future ones included, show only HH:mm.
        if (!target.before(todayStart)) {
            return hourMinute;
        }
        if (!target.before(yesterdayStart)) {
            return abbreviate ? "昨天" : "昨天 " + hourMinute;
        }
        // Calendar years are compared, so on 3 January a message from 30 December shows its year.
        String datePattern = target.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日";
        String day = new SimpleDateFormat(datePattern, Locale.getDefault()).format(date);
        return abbreviate ? day : day + " " + hourMinute;
    }
}
