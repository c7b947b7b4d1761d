/*
 * Supplies the gesture offsets for a calendar that moves between month and week layouts,
 * overriding four hooks of the MiuiCalendar base. The child view below the calendar travels
 * between weekHeight and monthHeight. The month calendar shifts by a proportional amount. Each
 * result is passed to the inherited getOffset along with the most the view may still move.
 */
package com.netease.android.flamingo.common.ui.calender_widget;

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



    /* 获取手势滑动 子控件的偏移 */
    @Override
    public float getGestureChildUpOffset(float moveY) {
        // Remaining upward travel for the child is the distance from its current top down to
        // weekHeight.
        float maxChildOffset = childView.getY() - weekHeight;
        return getOffset(moveY, maxChildOffset);
    }

    @Override
    public float getGestureChildDownOffset(float moveY) {
        // Remaining downward travel is monthHeight minus the child's top; Math.abs makes the drag
        // amount non-negative whatever sign it arrives with.
        float maxChildOffset = monthHeight - childView.getY();
        return getOffset(Math.abs(moveY), maxChildOffset);
    }

    /* 获取手势滑动 月日历的偏移 */
    @Override
    public float getGestureMonthUpOffset(float moveY) {
        float monthDistance;
        // In month state the pivot row's distance is used; otherwise the distance of the row
        // holding the week calendar's first date.
        if (calendarState == CalendarState.MONTH) {
            monthDistance = monthCalendar.getPivotDistanceFromTop();
        } else {
            monthDistance = monthCalendar.getDistanceFromTop(weekCalendar.getFirstDate());
        }
        // Math.abs of getY is how far the month calendar has already been shifted, so subtracting
        // it leaves the remaining upward travel.
        float maxMonthOffset = monthDistance - Math.abs(monthCalendar.getY());
        float childOffset = monthHeight - weekHeight;
        // Scales the drag so the month moves monthDistance while the child moves monthHeight -
        // weekHeight; e.g. monthDistance 200, monthHeight 300 and weekHeight 50 give 200/250 =
        // 0.8, so a 25 px drag moves the month 20 px.
        float offset = moveY * monthDistance / childOffset;
        return getOffset(offset, maxMonthOffset);
    }

    @Override
    public float getGestureMonthDownOffset(float moveY) {
        // On the way down the month can move back at most as far as it has been shifted.
        float maxMonthOffset = Math.abs(monthCalendar.getY());
        float monthDistance;
        if (calendarState == CalendarState.MONTH) {
            monthDistance = monthCalendar.getPivotDistanceFromTop();
        } else {
            monthDistance = monthCalendar.getDistanceFromTop(weekCalendar.getFirstDate());
        }
        float childOffset = (float) (monthHeight - weekHeight);
        float offset = moveY * monthDistance / childOffset;
        return getOffset(Math.abs(offset), maxMonthOffset);
    }

}
