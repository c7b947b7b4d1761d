/*
 * Load-more footer for SmartRefreshLayout that places a 20 dp LoadingView and a hidden text label
 * side by side, centred. When the layout enters its footer Loading state, onStateChanged starts
 * the spinner, and onFinish returns it to normal and asks for a 200 ms delay. setNoMoreData swaps
 * which child is visible, and while that flag is set loading never starts the spinner. The public
 * setters change the label's text, colour, click handler and opacity, and the spinner's three
 * colours.
 */
package com.netease.android.flamingo.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.util.DensityUtils;
import com.netease.android.flamingo.common.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 自定义footer
 */
public class MyFooter extends LinearLayout implements RefreshFooter {

    /**
     * Last value given to setNoMoreData; it starts false to match the initial layout, with the
     * spinner shown and the label gone.
     */
    private boolean mNoMoreData = false;
    private final TextView textView;
    private final LoadingView loadingView;

    /**
     * Delay in milliseconds returned from every onFinish, whether or not loading succeeded.
     */
    public static final int FINISH_STATE_TIME = 200;

    public MyFooter(Context context) {
        this(context, null);
    }

    public MyFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // loading view
        loadingView = new LoadingView(getContext());
        // A fixed 20 dp square gives LoadingView a 10 dp radius and a ring 3 dp thick.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(getContext(), 20f),
                DensityUtils.dip2px(getContext(), 20f)
        );
        addView(loadingView, layoutParams);

        // 底边栏文字
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(VISIBLE);
        textView.setTextColor(context.getResources().getColor(R.color.c_A8AAAD));
        // Starts at 60% opacity; resetAlpha raises it to full.
        textView.setAlpha(0.6f);
        // The one-argument setTextSize uses sp, so this is 14 sp.
        textView.setTextSize(14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.leftMargin = (int) DensityUtils.dip2px(context, 15f);
        // The label stays hidden until setFooterText or setNoMoreData(true) shows it.
        textView.setVisibility(View.GONE);
        addView(textView, params);
    }

    /**
     * Shows the label without hiding the spinner, so both may be visible, separated by the 15 dp
     * margin.
     */
    public void setFooterText(@NonNull String footerText) {
        textView.setVisibility(VISIBLE);
        textView.setText(footerText);
    }

    public void setFooterTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    public void setFooterClick(OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    /**
     * Passed straight to LoadingView.setViewColor: inner disc, rotating wedge and ring background,
     * in that order.
     */
    public void configLoadingColor(int circleColor, int progressColor, int progressBackgroundColor) {
        loadingView.setViewColor(circleColor, progressColor, progressBackgroundColor);
    }

    public void resetAlpha() {
        textView.setAlpha(1.0f);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Acts only on a change of value, so repeated calls leave visibility alone; it reports
        // true whatever the value.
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
        return true;
    }

  /**
   * Drag and release events are ignored; the spinner reacts only to the Loading state and
   * onFinish.
   */
  @Override
  public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
  }

  @Override
  public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
  }

  @Override
  public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
  }

  @Override
  public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
  }

  @Override
  public int onFinish(@NonNull RefreshLayout layout, boolean success) {
    // NORMAL cancels the animator and LoadingView then paints no indicator; this happens on
    // success and failure alike.
    loadingView.setCurrentState(LoadingView.NORMAL);
    return FINISH_STATE_TIME;
  }

  /**
   * 真正意义上的Footer Status回调
   *
   * @param layout   上下文
   * @param oldState 刷新状态：上一个状态 旧的状态
   * @param newState 刷新状态：当前状态 新的状态
   */
  @Override
  public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState,
                             @NonNull RefreshState newState) {

    // Runs only for the footer's Loading state and only while no-more-data is unset, so the
    // spinner, hidden in that case, is never started.
    if (!mNoMoreData && newState.isFooter && newState.equals(RefreshState.Loading)) {
      loadingView.setCurrentState(LoadingView.RUNNING);
    }
  }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

  @Override
  public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

  }

  @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

}
