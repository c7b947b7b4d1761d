package com.netease.android.flamingo.common.ui.views.flowview;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a {@link TagFlowLayout}: one view per item, and the positions that are
 * selected. A subclass overrides one of the two getView forms.
 */
public abstract class TagAdapter<T> {

    interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    private final List<T> mData;
    private final Set<Integer> mSelected = new HashSet<>();
    private OnSelectionChangedListener mListener;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * The view of the tag at position; by default the two-argument form.
     */
    public View getView(FlowLayout parent, int position, T t) {
        return getView(parent, position);
    }

    /**
     * The view of the tag at position, for subclasses that read the item through getItem.
     */
    public View getView(FlowLayout parent, int position) {
        throw new UnsupportedOperationException("A TagAdapter overrides one of the getView forms");
    }

    /**
     * Called when the tag at position becomes selected.
     */
    public void onSelected(int position, View view) {
    }

    /**
     * Called when the tag at position stops being selected.
     */
    public void unSelected(int position, View view) {
    }

    /**
     * Replaces the selection with the given positions.
     */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    /**
     * Replaces the selection with the given positions.
     */
    public void setSelectedList(Set<Integer> positions) {
        mSelected.clear();
        if (positions != null) {
            mSelected.addAll(positions);
        }
        if (mListener != null) {
            mListener.onSelectionChanged();
        }
    }

    Set<Integer> selected() {
        return mSelected;
    }

    void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        mListener = listener;
    }
}
