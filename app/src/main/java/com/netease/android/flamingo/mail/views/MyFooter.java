/*
 * Load-more footer for SmartRefreshLayout that lays out a 20dp LoadingView and a text label in a
 * centered row. The spinner starts when the layout enters the footer Loading state, unless
 * no-more-data is set. onFinish stops the spinner whatever the outcome. setNoMoreData switches the
 * row between spinner and text. Drag, color and layout callbacks are left empty, so the spinner
 * responds only to state changes and finish.
 */
package com.netease.android.flamingo.mail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * <br> ClassName:   MyFooter
 * <br> Description: 刷新加载更多
 */
public class MyFooter extends LinearLayout implements RefreshFooter {

    /**
     * Returned from onFinish as the time in milliseconds the layout holds the finished footer.
     */
    public static final int FINISH_STATE_TIME = 200;

    public LoadingView loadingView;
    /**
     * Gates onStateChanged, and setNoMoreData compares against it so that it only acts on a
     * change.
     */
    public boolean mNoMoreData = false;
    public TextView textView;

    public MyFooter(Context context) {
        this(context, null);
    }

    public MyFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        loadingView = new LoadingView(getContext());
        // A 20dp square makes LoadingView's radius 10dp.
        LayoutParams layoutParams = new LayoutParams(
                DensityUtils.dip2px(getContext(),20),
                DensityUtils.dip2px(getContext(),20));
        addView(loadingView,layoutParams);

        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // The text starts visible next to the spinner. It is only hidden after setNoMoreData(true)
        // and then setNoMoreData(false), because a call that repeats the current flag does
        // nothing.
        textView.setVisibility(VISIBLE);
        textView.setTextColor(context.getResources().getColor(R.color.c_7D8085));
        textView.setAlpha(0.6f);
        textView.setTextSize(14f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps a 15dp gap between the spinner and the text.
        params.leftMargin = DensityUtils.dip2px(context,15);
        addView(textView,params);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel layout, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout kernel, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout kernel, boolean success) {
        // Stops the spinner whatever the outcome and returns FINISH_STATE_TIME (200).
        loadingView.setCurrentState(LoadingView.NORMAL);
        return FINISH_STATE_TIME;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the Loading state starts the spinner; other footer states leave it as it is, and it
        // is stopped in onFinish.
        if (!mNoMoreData && newState.isFooter) {
            if(newState.equals(RefreshState.Loading)) {
                loadingView.setCurrentState(LoadingView.RUNNING);
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Hides the spinner while showing the end-of-data text, and the reverse when the flag
        // clears.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                textView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
            } else {
                textView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
            }

        }
        // Returns true in every case, whether or not the flag changed.
        return true;
    }

    /**
     * 设置提示文字
     * @param text
     */
    public void setFooterText(@NonNull String text) {
        // Fills the label shown beside the spinner or alone when no-more-data is set.
        textView.setText(text);
    }

    /**
     * 设置文字颜色
     * @param color
     */
    public void setFooterTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

}
