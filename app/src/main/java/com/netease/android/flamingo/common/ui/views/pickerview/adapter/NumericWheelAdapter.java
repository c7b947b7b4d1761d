package com.netease.android.flamingo.common.ui.views.pickerview.adapter;

import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;

/**
 * The whole numbers from min to max, both included, one per wheel position.
 */
public class NumericWheelAdapter implements BasePickerView.Adapter<Integer> {
    private final int mMinValue;
    private final int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        return mMinValue + index;
    }
}
