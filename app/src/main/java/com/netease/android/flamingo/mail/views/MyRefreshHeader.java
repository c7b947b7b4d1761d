/*
 * Pull-to-refresh header for SmartRefreshLayout that centers a 20dp LoadingView. The spinner
 * starts as soon as a pull-down begins and stops if that pull is cancelled. A successful refresh
 * shows the finished drawable for 800 ms, while a failed one stops the spinner at once and returns
 * 0. Other callbacks are empty, so drag distance has no effect on the drawing.
 */
package com.netease.android.flamingo.mail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.util.DensityUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * <br> ClassName:   MyRefreshHeader
 * <br> Description: 下拉刷新
 */
public class MyRefreshHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Time in milliseconds that the layout holds a successful finish, the same length as one
     * LoadingView spin.
     */
    public static final int FINISH_STATE_TIME = 800;
    public LoadingView loadingView;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        loadingView = new LoadingView(getContext());
        int size = DensityUtils.dip2px(getContext(),20);
        LayoutParams layoutParams = new LayoutParams(
                size,
                size);
        // Centers the spinner both ways inside the header, whatever its height.
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(loadingView,layoutParams);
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
        // Translate makes the header slide in with the pulled content.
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
        // Success shows the finished drawable and returns 800; failure returns 0 and stops the
        // spinner.
        if(success) {
            loadingView.setCurrentState(LoadingView.FINISH);
            return FINISH_STATE_TIME;
        }
        loadingView.setCurrentState(LoadingView.NORMAL);
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Spinning starts at the first pull, before release. Later states such as Refreshing leave
        // it running until onFinish or a cancel.
        if(newState.isHeader && newState == RefreshState.PullDownToRefresh) {
            loadingView.setCurrentState(LoadingView.RUNNING);
        } else if(newState == RefreshState.PullDownCanceled) {
            loadingView.setCurrentState(LoadingView.NORMAL);
        }
    }

    /**
     * Sets the color of the inner disc, which shows through the middle of the ring.
     */
    public void setLoadingViewCircleColor(int color) {
        loadingView.setCircleColor(color);
    }
}
