package com.netease.android.flamingo.common.ui.views.pickerview.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.android.flamingo.common.ui.views.pickerview.picker.option.CheckedPosEnum;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerContainBgView;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Several wheels side by side in one container. The interceptor sees every wheel and its layout
 * params before the wheel is added, so callers can style it.
 */
public abstract class BasePicker {

    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected final Context mContext;
    protected final FrameLayout mRootLayout;
    protected final PickerContainBgView mPickerContainer;
    protected final List<PickerView> mPickerViews = new ArrayList<>();
    protected Interceptor mInterceptor;
    protected Drawable mCheckedItemRes;
    protected CheckedPosEnum mCheckedPosEnum = CheckedPosEnum.CENTER;

    public BasePicker(Context context) {
        mContext = context;
        mRootLayout = new FrameLayout(context);
        mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        mPickerContainer = new PickerContainBgView(context);
        mPickerContainer.setPicker(this);
        mRootLayout.addView(mPickerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public void setInterceptor(Interceptor interceptor) {
        mInterceptor = interceptor;
    }

    /**
     * Makes a wheel of equal width with the others, lets the interceptor adjust it, and adds it.
     */
    protected <T> PickerView<T> createPickerView(Object tag) {
        PickerView<T> pickerView = new PickerView<>(mContext);
        pickerView.setTag(tag);
        pickerView.setCheckPosEnum(mCheckedPosEnum);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView, params);
        }
        mPickerContainer.addView(pickerView, params);
        mPickerViews.add(pickerView);
        return pickerView;
    }

    /**
     * The view to add to the screen.
     */
    public FrameLayout view() {
        return mRootLayout;
    }

    public List<PickerView> getPickerViews() {
        return mPickerViews;
    }

    /** Drawable painted behind the checked row of all wheels, or null for none. */
    public Drawable getCheckedItemRes() {
        return mCheckedItemRes;
    }

    public void setCheckedItemRes(Drawable checkedItemRes) {
        mCheckedItemRes = checkedItemRes;
    }

    public CheckedPosEnum getCheckedPosEnum() {
        return mCheckedPosEnum;
    }

    public void setCheckedPosEnum(CheckedPosEnum checkedPosEnum) {
        mCheckedPosEnum = checkedPosEnum == null ? CheckedPosEnum.CENTER : checkedPosEnum;
        for (PickerView pickerView : mPickerViews) {
            pickerView.setCheckPosEnum(mCheckedPosEnum);
        }
    }
}
