/*
 * Stacks a month and a week calendar over a content child taken from the inflated layout, and
 * moves them with vertical drags. A drag on the content, upward in month state or downward when
 * the content can't scroll further up, is intercepted; each move shifts the month calendar and the
 * content by amounts the abstract gesture methods return, and release animates to the nearer end
 * state. Both calendars share one date listener that makes the other calendar jump to the same
 * date, with the syncing flag stopping the echo.
 */
package com.netease.android.flamingo.common.ui.calender_widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.flamingo.common.ui.calender_widget.listener.OnMWDateChangeListener;
import com.netease.android.flamingo.common.ui.calender_widget.constant.CalendarState;
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 月、周日历与下方内容（布局中的子 View）联动：上滑折叠为周日历，下拉展开为月日历
 */
public abstract class NCalendar extends FrameLayout {

    protected final MonthCalendar monthCalendar;
    protected final WeekCalendar weekCalendar;
    protected View childView;
    protected int monthHeight;
    protected int weekHeight;
    protected CalendarState calendarState = CalendarState.MONTH;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    /** 正在把日期同步到另一个日历，另一个日历的回调不再回传 */
    private boolean syncing;

    public NCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Both calendars read the same attrs, so they share firstDayOfWeek.
        monthCalendar = new MonthCalendar(context, attrs);
        weekCalendar = new WeekCalendar(context, attrs);
        OnMWDateChangeListener mwCallback = (view, date, dates) -> dispatchMwDateChange(this, view, date, dates);
        monthCalendar.setOnMWDateChangeListener(mwCallback);
        weekCalendar.setOnMWDateChangeListener(mwCallback);
        addView(monthCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Month state at start: only the month calendar shows.
        weekCalendar.setVisibility(INVISIBLE);
    }

    /**
     * 一个日历的日期变化后，另一个日历跟到同一天
     */
    public static void dispatchMwDateChange(NCalendar owner, BaseCalendar view, LocalDate date, List<LocalDate> dates) {
        // The target is whichever calendar did not report the change.
        BaseCalendar target = view == owner.monthCalendar ? owner.weekCalendar : owner.monthCalendar;
        // The target's jump fires this listener again; syncing stops that echo, and the lastDate
        // check skips a date the target already reported.
        if (owner.syncing || date == null || date.equals(target.lastDate)) {
            return;
        }
        BaseCalendar other = target;
        // The date is selected in the target only if it is selected in the source, so a reported
        // but unselected date leaves the other selection alone.
        boolean checked = dates != null && dates.contains(date);
        owner.syncing = true;
        try {
            other.jump(date, checked, DateChangeBehavior.API);
        } finally {
            owner.syncing = false;
        }
    }

    public abstract float getGestureMonthUpOffset(float moveY);

    public abstract float getGestureMonthDownOffset(float moveY);

    public abstract float getGestureChildUpOffset(float moveY);

    public abstract float getGestureChildDownOffset(float moveY);

    /** 偏移不超过剩余可移动的距离 */
    protected float getOffset(float offset, float maxOffset) {
        // Caps a step at the distance left, never below 0: offset 30 with 12 left gives 12, with
        // -5 left gives 0.
        return Math.min(offset, Math.max(maxOffset, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Inflated children come after the two calendars added in the constructor; the last
            // other child becomes the content.
            if (child != monthCalendar && child != weekCalendar) {
                childView = child;
            }
        }
        // 周日历画在最上层
        weekCalendar.bringToFront();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onLayout and settle; the content rests at monthHeight in month state and at
        // weekHeight in week state.
        monthHeight = monthCalendar.getMeasuredHeight();
        weekHeight = weekCalendar.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Y positions are read before super.onLayout and put back after, so a relayout during a
        // drag or in week state keeps the moved positions; only idle month state resets the
        // content below the month calendar.
        float monthY = monthCalendar.getY();
        float childY = childView == null ? 0 : childView.getY();
        super.onLayout(changed, left, top, right, bottom);
        if (childView != null) {
            if (calendarState == CalendarState.MONTH && !dragging) {
                childView.setY(monthHeight);
            } else {
                childView.setY(childY);
                monthCalendar.setY(monthY);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the down point, so the slop check covers the whole move so
                // far; the touch must also have started below the content's top edge.
                float dy = ev.getY() - downY;
                // 只有在内容区拖动才折叠/展开
                if (childView != null && Math.abs(dy) > touchSlop && downY > childView.getY()) {
                    boolean up = dy < 0;
                    boolean childAtTop = !childView.canScrollVertically(-1);
                    // Up is taken only in month state and down only when the content is at its
                    // top, leaving other moves to the content's own scrolling.
                    if ((up && calendarState == CalendarState.MONTH) || (!up && childAtTop)) {
                        dragging = true;
                        // Reset to the current point so the first drag step starts here, not at
                        // the down point.
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (childView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when the down event reaches this view directly.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved up: lastY 500 to 480 gives 20.
                float moveY = lastY - event.getY();
                lastY = event.getY();
                if (moveY > 0) {
                    // The week calendar stays hidden for the whole drag; settle shows it again
                    // only on reaching week state.
                    weekCalendar.setVisibility(INVISIBLE);
                    monthCalendar.setY(monthCalendar.getY() - getGestureMonthUpOffset(moveY));
                    childView.setY(childView.getY() - getGestureChildUpOffset(moveY));
                } else if (moveY < 0) {
                    weekCalendar.setVisibility(INVISIBLE);
                    monthCalendar.setY(monthCalendar.getY() + getGestureMonthDownOffset(-moveY));
                    childView.setY(childView.getY() + getGestureChildDownOffset(-moveY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 松手后靠近哪一端就停在哪一端
     */
    private void settle() {
        // Snaps to the nearer end: with monthHeight 600 and weekHeight 100 the line is 350, so
        // content at 300 goes to week state.
        boolean toWeek = childView.getY() < (monthHeight + weekHeight) / 2f;
        if (toWeek) {
            // From month state the month calendar slides up by its pivot row distance; from week
            // state it uses the row of the week calendar's first date, so that row ends at the
            // top.
            float monthTarget = calendarState == CalendarState.MONTH
                    ? -monthCalendar.getPivotDistanceFromTop()
                    : -monthCalendar.getDistanceFromTop(weekCalendar.getFirstDate());
            monthCalendar.animate().y(monthTarget).start();
            // State and week visibility change only when the content animation ends, so a state
            // read mid-animation still holds the old value.
            childView.animate().y(weekHeight).withEndAction(() -> {
                calendarState = CalendarState.WEEK;
                weekCalendar.setVisibility(VISIBLE);
            }).start();
        } else {
            monthCalendar.animate().y(0).start();
            childView.animate().y(monthHeight).withEndAction(() -> {
                calendarState = CalendarState.MONTH;
                weekCalendar.setVisibility(INVISIBLE);
            }).start();
        }
    }
}
