/*
 * Builds tag views from a TagAdapter and toggles their checked state on taps. setAdapter and
 * adapter data changes both rebuild every child through changeAdapter, which resets the checked
 * set to the adapter's pre-checked positions. A tap is located by recording the ACTION_UP point in
 * onTouchEvent. performClick then hit-tests that point against the children, whose index equals
 * their adapter position.
 */
package com.netease.android.flamingo.common.ui.views.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. Tapping a tag toggles it between checked and unchecked;
 * any click listener set on the layout itself still runs afterwards.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter mTagAdapter;
    /**
     * Checked positions; the LinkedHashSet keeps them in the order they were checked.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<>();
    private float mTouchX;
    private float mTouchY;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable makes View.onTouchEvent turn a tap into a performClick call, which
        // drives the toggling.
        setClickable(true);
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this);
        }
        mSelectedView.clear();
        changeAdapter();
    }

    /** Positions of the checked tags, in the order they were checked. */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the checked set through it.
        return new LinkedHashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        // Toggles made by the user are dropped here: only positions in the adapter's pre-checked
        // list are checked again.
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Children are added in adapter order, so a child's index is its position.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        if (adapter == null) {
            return;
        }
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            addView(tagView);
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
                adapter.onSelected(i, tagView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Recorded before super so that performClick, which follows this ACTION_UP, reads this
            // tap's point.
            mTouchX = event.getX();
            mTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        int position = findPosition((int) mTouchX, (int) mTouchY);
        if (position >= 0 && mTagAdapter != null) {
            View tagView = getChildAt(position);
            // remove returns true only if the position was checked, so one call both tests and
            // unchecks.
            if (mSelectedView.remove(position)) {
                mTagAdapter.unSelected(position, tagView);
            } else {
                mSelectedView.add(position);
                mTagAdapter.onSelected(position, tagView);
            }
        }
        return super.performClick();
    }

    private int findPosition(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only VISIBLE children count. Right and bottom edges are exclusive, so a point on an
            // edge shared by two children hits only one of them.
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
