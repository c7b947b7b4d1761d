/*
 * Provides a pull-to-refresh header for the SmartRefreshLayout library: a 26dp LoadingView centred
 * in a RelativeLayout, with the layout driving its state through callbacks. onStateChanged moves
 * the loading view to RUNNING when a pull-down starts and back to NORMAL when it is cancelled.
 * onFinish then sets FINISH or NORMAL and returns how long the layout should wait. The drag,
 * release, animation and colour callbacks are empty, so the header reacts only to state changes
 * and the finish call.
 */
package com.netease.android.flamingo.common.ui.views;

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
 * @ Description：刷新Header
 */
public class MyRefreshHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Every constructor chains into initView, so this is non-null before any callback or colour
     * setter can run.
     */
    private LoadingView loadingView;

    /**
     * The delay in milliseconds returned from onFinish on success, which keeps the header open
     * long enough for the finish state to show.
     */
    public static final int FINISH_STATE_TIME = 100;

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
        // 26dp is converted to pixels for the screen density, e.g. 78px at density 3.0, and is
        // used for both width and height.
        int defSize = DensityUtils.dip2px(getContext(),26);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(defSize, defSize);
        // Centring keeps the indicator in the middle of whatever height the refresh layout gives
        // the header.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(loadingView, lp);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshHandle, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshHandle, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    /**
     * On success, shows the finish state and returns FINISH_STATE_TIME. On failure, returns 0 and
     * returns the loading view to its normal state, which stops its animator.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshHandle, boolean b) {
        if (b) {
            loadingView.setCurrentState(LoadingView.FINISH);
            return FINISH_STATE_TIME;
        }
        loadingView.setCurrentState(LoadingView.NORMAL);
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshHandle, @NonNull RefreshState refreshState, @NonNull RefreshState refreshState1) {
        // Only the new state, the third argument, is checked. Entering PullDownToRefresh starts
        // the running state and entering PullDownCanceled resets it. Every other transition leaves
        // the loading view unchanged.
        if (refreshState1.isHeader && refreshState1 == RefreshState.PullDownToRefresh) {
            loadingView.setCurrentState(LoadingView.RUNNING);
        } else if (refreshState1 == RefreshState.PullDownCanceled) {
            loadingView.setCurrentState(LoadingView.NORMAL);
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @NonNull
    @Override
    public View getView() {
        // The header is itself the view the refresh layout places, since it extends
        // RelativeLayout.
        return this;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    public void setLoadingViewCircleColor(int color) {
        loadingView.setCircleColor(color);
    }

    /**
     * The three colours go straight to the loading view unchanged, one for each of its running,
     * normal and finish states.
     */
    public void setLoadingViewColor(int runningBodyColor, int normalBodyColor, int finishBodyColor) {
        loadingView.setViewColor(runningBodyColor, normalBodyColor, finishBodyColor);
    }
}
