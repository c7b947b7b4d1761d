package com.netease.android.flamingo.common.ui.views.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} showing the tags of a {@link TagAdapter}. Tapping a tag toggles its
 * selection (the adapter's onSelected/unSelected restyle it) and then counts as a tap on the
 * layout itself.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnSelectionChangedListener {

    private TagAdapter mAdapter;
    /** Positions whose views currently show as selected. */
    private final Set<Integer> mShown = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Shows the adapter's tags, replacing any shown before, with the adapter's selection.
     */
    public void setAdapter(TagAdapter adapter) {
        if (mAdapter != null && mAdapter != adapter) {
            mAdapter.setOnSelectionChangedListener(null);
        }
        mAdapter = adapter;
        removeAllViews();
        mShown.clear();
        if (adapter == null) {
            return;
        }
        adapter.setOnSelectionChangedListener(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            view.setOnClickListener(v -> onTagClick(position));
            addView(view);
        }
        onSelectionChanged();
    }

    /**
     * The selected positions that have a tag.
     */
    public Set<Integer> getSelectedList() {
        Set<Integer> result = new HashSet<>();
        if (mAdapter != null) {
            for (Object position : mAdapter.selected()) {
                if ((Integer) position < getChildCount()) {
                    result.add((Integer) position);
                }
            }
        }
        return result;
    }

    private void onTagClick(int position) {
        Set<Integer> selected = new HashSet<>(mAdapter.selected());
        if (!selected.remove(position)) {
            selected.add(position);
        }
        mAdapter.setSelectedList(selected);
        if (hasOnClickListeners()) {
            performClick();
        }
    }

    @Override
    public void onSelectionChanged() {
        Set<Integer> selected = mAdapter.selected();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            boolean now = selected.contains(i);
            if (now == mShown.contains(i)) {
                continue;
            }
            view.setSelected(now);
            if (now) {
                mShown.add(i);
                mAdapter.onSelected(i, view);
            } else {
                mShown.remove(i);
                mAdapter.unSelected(i, view);
            }
        }
    }
}
