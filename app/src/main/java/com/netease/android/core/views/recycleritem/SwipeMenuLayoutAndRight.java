/*
 * A row that slides sideways by scrolling its own content, so the scroll position is the only drag
 * state: scrollX 0 is closed, scrollX equal to menuWidth shows the whole menu, and a negative
 * scrollX is a drag to the right. onMeasure sums the menu width and onLayout places every child
 * side by side, leaving the menu past the right edge. dispatchTouchEvent records each gesture's
 * start, onInterceptTouchEvent takes horizontal moves from the children, and onTouchEvent scrolls
 * with the finger. On lift, release settles the row by fling speed or by how far it moved, and
 * smoothScrollTo animates it there.
 */
package com.netease.android.core.views.recycleritem;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.netease.android.core.views.recycleritem.itemdrag.DragStateContext;

/**
 * A list row that swipes both ways. The first child is the content and fills the row; the other
 * children are the menu, laid out in a row right of the content at the content's height, and a
 * drag to the left uncovers them.
 * <p>
 * In slide mode ({@link #setSlidMode()}) with the right drag on ({@link #setRightEnable(boolean)}),
 * the row can also be dragged to the right, up to half its width. The drag-state listener hears
 * OnNoArrive as the drag starts, OnOverArrive once it passes a quarter of the width (and OnNoArrive
 * again when it comes back under), and on release, as the row slides back, OnDragFinish if it was
 * let go past the mark or onDragEnd if not.
 */
public class SwipeMenuLayoutAndRight extends ViewGroup {

    /**
     * Hears the menu open (true) or close (false) after the user lets go of a drag.
     */
    public interface LeftDragListener {
        /**
         * Called only from release, and only when that release changes menuOpen; calls to
         * smoothExpand or smoothClose from outside never reach it.
         */
        void onLeftStateChange(boolean state, View view);
    }

    private static final long ANIM_DURATION = 200L;
    /**
     * Fraction of the row width the content can move right; a 1080 px wide row stops at scrollX
     * -540.
     */
    private static final float RIGHT_DRAG_MAX = 0.5f;
    /**
     * Fraction of the width a right drag must pass for updateDragState to report the mark; for a
     * 1080 px row this is 270 px.
     */
    private static final float RIGHT_DRAG_TRIGGER = 0.25f;

    private final int touchSlop;
    /**
     * Both fling velocities are in pixels per second, matching computeCurrentVelocity(1000, ...)
     * in release.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /**
     * Total width of the visible children after the first, margins included; onMeasure rebuilds it
     * on each pass, and it is the scrollX of a fully open menu.
     */
    private int menuWidth;
    private boolean swipeEnable = true;
    private boolean slidMode;
    private boolean rightEnable = true;
    /**
     * The state the row is heading to; it changes before the slide finishes, and onMeasure uses it
     * to keep an open row pinned to the menu width.
     */
    private boolean menuOpen;

    private DragStateContext dragStateContext;
    private LeftDragListener leftDragListener;

    private float downX;
    private float downY;
    /**
     * X of the previous move while dragging; each move scrolls by the distance from it.
     */
    private float lastX;
    private boolean dragging;
    /**
     * Set on a down that lands on the visible content of an open row; a drag or the end of the
     * gesture clears it.
     */
    private boolean closeOnUp;
    /**
     * Obtained on the first event of a gesture and recycled on its up or cancel.
     */
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SwipeMenuLayoutAndRight(Context context) {
        this(context, null);
    }

    public SwipeMenuLayoutAndRight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayoutAndRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Turns swiping in both directions on or off; an open menu stays open.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /**
     * Lets the row be dragged to the right as well (see the class comment).
     */
    public void setSlidMode() {
        slidMode = true;
    }

    /**
     * Turns the drag to the right on or off; it works only in slide mode.
     */
    public void setRightEnable(boolean rightEnable) {
        this.rightEnable = rightEnable;
    }

    /**
     * Replaces the listener of the drag to the right; each call starts from the initial state.
     */
    public void setDragStateListener(DragStateContext.DragStateChangeListener listener) {
        dragStateContext = listener == null ? null : new DragStateContext(listener);
    }

    public void setLeftDragListener(LeftDragListener listener) {
        leftDragListener = listener;
    }

    /**
     * Slides the menu open.
     */
    public void smoothExpand() {
        // With menuWidth still 0, as before the first measure, the row stays closed and menuOpen
        // stays false.
        menuOpen = menuWidth > 0;
        smoothScrollTo(menuWidth);
    }

    /**
     * Slides the row back to its closed position.
     */
    public void smoothClose() {
        menuOpen = false;
        smoothScrollTo(0);
    }

    private boolean canDragRight() {
        return slidMode && rightEnable;
    }

    /**
     * Any running slide is cancelled first, so the new one starts from wherever the old one
     * stopped; no animator is created when the row is already at the target.
     */
    private void smoothScrollTo(int target) {
        stopAnimation();
        int start = getScrollX();
        if (start == target) {
            return;
        }
        animator = ValueAnimator.ofInt(start, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> scrollTo((Integer) animation.getAnimatedValue(), 0));
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int contentHeight = 0;
        int contentWidth = 0;
        View content = count > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());

        menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                    Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, childHeightSpec);
            menuWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        setMeasuredDimension(width, height);
        // When the menu width changes while open, for example a menu child going GONE shrinks it
        // from 300 to 150, the scroll jumps to the new width; a running slide is left to finish
        // instead.
        if (menuOpen && getScrollX() != menuWidth && (animator == null || !animator.isRunning())) {
            scrollTo(menuWidth, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // For closeOnUp, the event's x is local to the row and not shifted by the scroll: with
        // width 1080 and scrollX 300, taps below x 780 are on the content and close the row, while
        // taps from 780 up land on the menu.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastX = downX;
            dragging = false;
            stopAnimation();
            // A tap on the visible part of the content of an open row closes it instead of
            // reaching the content.
            closeOnUp = swipeEnable && getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                return startDragIfNeeded(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starting here, after the row itself took the down, sends a cancel to the
                // row's own view handling so the lift does not count as a click.
                if (!dragging && startDragIfNeeded(ev)) {
                    cancelSuperTouch(ev);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX and uncovers the menu. With width
                    // 1080, right drag on and menuWidth 300, scrollX stays between -540 and 300; a
                    // move from x 500 to 450 at scrollX 100 scrolls to 150.
                    int min = canDragRight() ? -(int) (getWidth() * RIGHT_DRAG_MAX) : 0;
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(min, Math.min(menuWidth, target)), 0);
                    lastX = ev.getX();
                    updateDragState();
                } else {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                } else if (closeOnUp) {
                    cancelSuperTouch(ev);
                    smoothClose();
                } else {
                    super.onTouchEvent(ev);
                }
                // The gesture state is cleared on every up or cancel, whatever branch ran.
                dragging = false;
                closeOnUp = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * A copy of the event marked as a cancel goes through the plain view handling, and the copy is
     * recycled afterwards.
     */
    private void cancelSuperTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * A drag needs a horizontal move past the touch slop that is larger than the vertical one.
     * Leftward it starts only while the row is dragged right or the menu is not fully open;
     * rightward only while the menu shows or the right drag is on. So a closed row with the right
     * drag off leaves rightward swipes to its parent.
     */
    private boolean startDragIfNeeded(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        int scroll = getScrollX();
        boolean can = dx < 0 ? (scroll < 0 || menuWidth > scroll) : (scroll > 0 || canDragRight());
        if (!can) {
            return false;
        }
        dragging = true;
        closeOnUp = false;
        lastX = ev.getX();
        stopAnimation();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the parent, such as a scrolling list, from taking the gesture back mid drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * Reports only while the content is moved right; with a 1080 px row, a drag past 270 px
     * reports the mark and anything shorter reports it unreached.
     */
    private void updateDragState() {
        int scroll = getScrollX();
        if (dragStateContext == null || scroll >= 0) {
            return;
        }
        if (-scroll >= getWidth() * RIGHT_DRAG_TRIGGER) {
            dragStateContext.enterMoreArriveState();
        } else {
            dragStateContext.enterNoArriveState();
        }
    }

    /**
     * A row at or right of its closed position always slides closed. Otherwise a left fling opens
     * it and a right fling closes it; a slower lift opens only past half the menu: with menuWidth
     * 300, scrollX 160 opens and 150 closes.
     */
    private void release() {
        boolean wasOpen = menuOpen;
        int scroll = getScrollX();
        if (scroll <= 0) {
            if (dragStateContext != null) {
                dragStateContext.enterInitState();
            }
            smoothClose();
        } else {
            float velocity = 0f;
            if (velocityTracker != null) {
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                velocity = velocityTracker.getXVelocity();
            }
            boolean open;
            if (velocity <= -minFlingVelocity) {
                open = true;
            } else if (velocity >= minFlingVelocity) {
                open = false;
            } else {
                open = scroll > menuWidth / 2;
            }
            if (open) {
                smoothExpand();
            } else {
                smoothClose();
            }
        }
        if (wasOpen != menuOpen && leftDragListener != null) {
            leftDragListener.onLeftStateChange(menuOpen, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row comes back closed.
        stopAnimation();
        dragging = false;
        closeOnUp = false;
        menuOpen = false;
        scrollTo(0, 0);
        if (dragStateContext != null) {
            dragStateContext.resetInitState();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
