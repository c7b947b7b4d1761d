/*
 * Computes the offsets the inherited MiuiCalendar gesture handling uses when a drag moves the
 * child view or the month grid up or down. Each method works out the room left from current view
 * positions and the month and week heights, then passes the distance and that room to the
 * inherited getOffset.
 */
package com.netease.android.flamingo.calender.utils.calender_widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.flamingo.common.ui.calender_widget.calendar.MiuiCalendar;
import com.netease.android.flamingo.common.ui.calender_widget.constant.CalendarState;

public class Miui10Calendar extends MiuiCalendar {

    public Miui10Calendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float getGestureChildDownOffset(float distance) {
        // Room below the child is the gap between its top and the full month height; the drag
        // distance is taken as its absolute value.
        float childMaxHeight = monthHeight - childView.getY();
        return getOffset(Math.abs(distance), childMaxHeight);
    }

    @Override
    public float getGestureChildUpOffset(float distance) {
        float childMinHeight = childView.getY() - weekHeight;
        return getOffset(distance, childMinHeight);
    }

    @Override
    public float getGestureMonthDownOffset(float distance) {
        float monthMaxHeight = Math.abs(monthCalendar.getY());
        float monthPivot;
        // In MONTH state the grid's own pivot is used; otherwise the distance from top of the week
        // calendar's first date is used, so the grid moves relative to the week being shown.
        if (calendarState == CalendarState.MONTH) {
            monthPivot = monthCalendar.getPivotDistanceFromTop();
        } else {
            monthPivot = monthCalendar.getDistanceFromTop(weekCalendar.getFirstDate());
        }
        // The grid moves in proportion to the child: for example, pivot 300, monthHeight 900 and
        // weekHeight 150 give a span of 750, so a 75 px drag becomes 30 px.
        distance = Math.abs(distance * monthPivot / (monthHeight - weekHeight));
        return getOffset(distance, monthMaxHeight);
    }

    @Override
    public float getGestureMonthUpOffset(float distance) {
        float monthMinHeight, monthPivot;
        if (calendarState == CalendarState.MONTH) {
            // Room upward is the pivot distance minus how far the grid has already been shifted,
            // since its Y grows more negative as it slides up.
            monthMinHeight = monthCalendar.getPivotDistanceFromTop() - Math.abs(monthCalendar.getY());
            monthPivot = monthCalendar.getPivotDistanceFromTop();
        } else {
            monthMinHeight = monthCalendar.getDistanceFromTop(weekCalendar.getFirstDate()) - Math.abs(monthCalendar.getY());
            monthPivot = monthCalendar.getDistanceFromTop(weekCalendar.getFirstDate());
        }
        distance = monthPivot * distance / (monthHeight - weekHeight);
        return getOffset(distance, monthMinHeight);
    }
}
