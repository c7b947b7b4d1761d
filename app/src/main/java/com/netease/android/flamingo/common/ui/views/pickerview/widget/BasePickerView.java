/*
 * Scrolls a vertical wheel of adapter items by drag, fling or tap, and reports the item that comes
 * to rest on the checked row. All motion goes through one float scroll distance. Drags change it
 * directly, while flings and snap animations run a Scroller that computeScroll reads back on each
 * frame. When motion ends, settle and settleTo snap the distance to a whole multiple of the row
 * height, and onSettled turns that into the selected position and calls the listener. onDraw maps
 * the same distance to each row's centre and leaves the drawing of each row to the subclass.
 */
package com.netease.android.flamingo.common.ui.views.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum;

/**
 * A vertical wheel: the adapter's items scroll past a checked row, and the item that settles on
 * that row is the selection. Subclasses draw one item at a time.
 */
public abstract class BasePickerView<T> extends View {

    public interface Adapter<T> {
        int getItemCount();

        T getItem(int index);
    }

    public interface Formatter {
        CharSequence format(BasePickerView pickerView, int position, CharSequence charSequence);
    }

    public interface OnSelectedListener {
        void onSelected(BasePickerView pickerView, int position);
    }

    /**
     * Row height used until setItemSize is called; the constructor converts it to px.
     */
    private static final int DEFAULT_ITEM_SIZE_DP = 50;
    /**
     * Length in ms of the snap animation that settleTo starts.
     */
    private static final int SETTLE_DURATION = 200;

    private Adapter<T> mAdapter;
    private Formatter mFormatter;
    private OnSelectedListener mOnSelectedListener;
    /**
     * Number of rows shown; onMeasure makes the height this many rows plus padding.
     */
    private int mVisibleItemCount = 5;
    /**
     * Row height in px; it divides the scroll distance in onDraw, the touch code and settle, and
     * setItemSize keeps it at least 1.
     */
    private int mItemSize;
    private CheckedPosEnum mCheckPosEnum = CheckedPosEnum.CENTER;

    /** Scroll distance in px: position p is on the checked row when this equals p * itemSize. */
    private float mScrollY;
    /**
     * Written only by setAdapter, setSelectedPosition and onSettled, each of which clamps it to
     * the item range.
     */
    private int mSelectedPosition;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Y of the previous touch event; the difference from the current Y is the step of a drag.
     */
    private float mLastY;
    /**
     * Becomes true once the finger has moved past the touch slop from mDownY; on ACTION_UP it
     * separates a tap from a drag.
     */
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mDownY;

    public BasePickerView(Context context) {
        this(context, null);
    }

    public BasePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs both flings and snap animations; computeScroll copies its current Y into mScrollY.
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mItemSize = dp2px(DEFAULT_ITEM_SIZE_DP);
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public Adapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * Sets the items; the selection is kept when still in range, otherwise moved to the last item.
     */
    public void setAdapter(Adapter<T> adapter) {
        mAdapter = adapter;
        // Stops a running fling, so computeScroll cannot overwrite the reset distance with an
        // offset from the old items.
        mScroller.forceFinished(true);
        int count = getItemCount();
        // Clamps into the new range: selected 7 with a 3-item adapter gives 2, and an empty
        // adapter gives max(0, -1) = 0.
        int position = Math.max(0, Math.min(mSelectedPosition, count - 1));
        mSelectedPosition = position;
        mScrollY = position * mItemSize;
        // Relayout is needed because the measured width depends on the item texts.
        requestLayout();
        invalidate();
    }

    public int getItemCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    public Formatter getFormatter() {
        return mFormatter;
    }

    public void setFormatter(Formatter formatter) {
        mFormatter = formatter;
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        // At least one row, so the height and the checked row stay meaningful.
        mVisibleItemCount = Math.max(1, visibleItemCount);
        requestLayout();
        invalidate();
    }

    /**
     * The row height is given in dp and read back in px, the unit the drawing code works in.
     */
    public int getItemSize() {
        return mItemSize;
    }

    public void setItemSize(int itemSizeDp) {
        // At a density of 2, setItemSize(40) gives 80 px; the scroll is recomputed so the selected
        // item stays on the checked row.
        mItemSize = Math.max(1, dp2px(itemSizeDp));
        mScrollY = mSelectedPosition * mItemSize;
        requestLayout();
        invalidate();
    }

    public CheckedPosEnum getCheckPosEnum() {
        return mCheckPosEnum;
    }

    public void setCheckPosEnum(CheckedPosEnum checkPosEnum) {
        mCheckPosEnum = checkPosEnum == null ? CheckedPosEnum.CENTER : checkPosEnum;
        invalidate();
    }

    /**
     * The visible row holding the checked item: 0 for TOP; the middle row for CENTER, the upper
     * of the two middle rows when the count is even.
     */
    public int getCheckedRow() {
        if (mCheckPosEnum == CheckedPosEnum.TOP) {
            return 0;
        }
        // For example, 5 rows give row 2 and 4 rows give row 1.
        return mVisibleItemCount % 2 == 0 ? mVisibleItemCount / 2 - 1 : mVisibleItemCount / 2;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public T getSelectedItem() {
        if (getItemCount() == 0) {
            return null;
        }
        return mAdapter.getItem(mSelectedPosition);
    }

    /**
     * Moves the wheel to the position without animation and without calling the listener.
     */
    public void setSelectedPosition(int position) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        mScroller.forceFinished(true);
        // Out-of-range input is clamped: position 10 with 4 items gives 3, and a negative one
        // gives 0.
        mSelectedPosition = Math.max(0, Math.min(position, count - 1));
        mScrollY = mSelectedPosition * mItemSize;
        invalidate();
    }

    /**
     * The text shown for a position: the item's own text, passed through the formatter if set.
     */
    public CharSequence getFormattedText(int position) {
        T item = mAdapter.getItem(position);
        // A null item shows as empty text; a CharSequence is kept as is so its spans survive, and
        // other types use toString.
        CharSequence text = item == null ? "" : (item instanceof CharSequence ? (CharSequence) item : item.toString());
        if (mFormatter != null) {
            text = mFormatter.format(this, position, text);
        }
        return text;
    }

    /** Width of the widest item, used when the width is not fixed by the parent. */
    protected abstract int measureContentWidth();

    /**
     * Draws one item whose row is centred on centerY; offset is the distance in px between that
     * row and the checked row.
     */
    protected abstract void drawItem(Canvas canvas, int position, float centerY, float offset);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the content size unless the parent's spec fixes or caps it.
        int width = resolveSize(measureContentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(mItemSize * mVisibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // Centre of the checked row: with no padding, 100 px rows and 5 visible rows, row 2 is
        // centred at 250.
        float checkedCenter = getPaddingTop() + getCheckedRow() * mItemSize + mItemSize / 2f;
        // One extra row above and below the visible ones is drawn, so rows partly scrolled in at
        // the edges show. With mScrollY 350 and 100 px rows, first = 3 - 2 - 1 = 0 and last = 7.
        int first = (int) Math.floor(mScrollY / mItemSize) - getCheckedRow() - 1;
        int last = first + mVisibleItemCount + 2;
        for (int position = Math.max(0, first); position <= Math.min(count - 1, last); position++) {
            // Negative above the checked row: in that example, position 3 gets offset -50 and is
            // drawn centred at 200.
            float offset = position * mItemSize - mScrollY;
            drawItem(canvas, position, checkedCenter + offset, offset);
        }
    }

    private float maxScrollY() {
        // The distance at which the last item sits on the checked row: 10 items of 100 px give
        // 900, and no items give 0.
        return Math.max(0, (getItemCount() - 1) * mItemSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled or empty wheel pass the gesture on to its parent.
        if (!isEnabled() || getItemCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Moves within the slop scroll nothing, so a small jitter still counts as a tap.
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger up (y falling) raises the distance and brings later items
                    // up; the result is clamped to 0..maxScrollY.
                    mScrollY = Math.max(0, Math.min(maxScrollY(), mScrollY + mLastY - y));
                    invalidate();
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in px per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    // The velocity is negated because the distance grows as the finger moves up;
                    // computeScroll snaps to a row when the fling ends.
                    mScroller.fling(0, (int) mScrollY, 0, (int) -velocity, 0, 0, 0, (int) maxScrollY());
                    invalidate();
                } else if (!mDragging) {
                    // A tap on a row other than the checked one scrolls that row onto it.
                    int rows = (int) Math.floor((event.getY() - getPaddingTop()) / mItemSize) - getCheckedRow();
                    settleTo(Math.max(0, Math.min(getItemCount() - 1, Math.round(mScrollY / mItemSize) + rows)));
                } else {
                    // A drag released too slowly to fling snaps to the nearest row.
                    settle();
                }
                recycleVelocityTracker();
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture gets no tap handling, only a snap.
                settle();
                recycleVelocityTracker();
                mDragging = false;
                break;
            default:
                break;
        }
        // Every event is consumed so that the rest of the gesture arrives here.
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void settle() {
        // Nearest row, with halves rounded up: a distance of 349 with 100 px rows gives 3, and 350
        // gives 4.
        settleTo(Math.round(mScrollY / mItemSize));
    }

    private void settleTo(int position) {
        int target = position * mItemSize;
        // When the wheel already sits on the target row, it selects at once with no animation, so
        // a tap on the checked row still calls the listener.
        int current = (int) mScrollY;
        if (current == target) {
            mScrollY = target;
            onSettled();
            return;
        }
        // Animates from the current distance to the target; computeScroll finishes the work.
        mScroller.startScroll(0, current, 0, target - current, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the scroller is running, including the frame on
        // which it finishes.
        if (mScroller.computeScrollOffset()) {
            // Clamped again, because a fling's own bounds are set in whole pixels.
            mScrollY = Math.max(0, Math.min(maxScrollY(), mScroller.getCurrY()));
            invalidate();
            if (mScroller.isFinished()) {
                // A fling seldom stops exactly on a row, so it is followed by a snap; only an
                // exact multiple of the row height leads to onSettled.
                if (mScrollY % mItemSize == 0) {
                    onSettled();
                } else {
                    settle();
                }
            }
        }
    }

    private void onSettled() {
        // Rounded and clamped, so the listener always gets an index inside the items.
        int position = Math.max(0, Math.min(getItemCount() - 1, Math.round(mScrollY / mItemSize)));
        mSelectedPosition = position;
        invalidate();
        if (mOnSelectedListener != null) {
            mOnSelectedListener.onSelected(this, position);
        }
    }
}
