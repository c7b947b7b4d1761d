/*
 * Refresh header for a pull-to-refresh layout that shows only a centred loading indicator and
 * switches its state from the layout's callbacks. Construction builds the indicator. Pulling down
 * sets it running, a cancelled pull resets it, and a successful finish shows the finished state
 * for a fixed time before the layout closes. Horizontal drag, auto-open, colour theming and the
 * movement callbacks are left as no-ops.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.core.util.DensityUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyRefreshHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Milliseconds returned from onFinish on success. The layout waits this long, keeping the
     * finished state visible, before it closes the header.
     */
    public static final int FINISH_STATE_TIME = 800;
    private LoadingView loadingView;

  	@Override
  	public boolean isSupportHorizontalDrag() {
 		return false;
  	}

  	@Override
  	public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
  	    // Returning false reports that this header does not open itself, and nothing here starts
  	    // an animation.
  	    return false;
  	}

  	@Override
  	public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

  	}

    /**
     * Runs from the three-argument constructor, which the other two constructors delegate to. Each
     * instance therefore gets exactly one indicator, 20 dp square and centred.
     */
    private void initView() {
        loadingView = new LoadingView(getContext());
        int dp20 = DensityUtils.dip2px(getContext(), 20.0F);
        LayoutParams params = new LayoutParams(dp20, dp20);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    /**
     * Works any time after construction, because the constructor creates the indicator and nothing
     * replaces it.
     */
    public void setLoadingViewCircleColor(int color) {
        loadingView.setCircleColor(color);
    }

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

	@Override
	@NonNull
	public View getView() {
		return this;
	}

	@Override
	@NonNull
	public SpinnerStyle getSpinnerStyle() {
		// Translate makes the header move down together with the pulled content instead of staying
		// fixed behind it.
		return SpinnerStyle.Translate;
	}

	@Override
	public void setPrimaryColors(int... colors) {

	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

	}

	@Override
	public void onReleased(@NonNull RefreshLayout refreshHandle, int height, int extendHeight) {

	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout refreshHandle, int height, int extendHeight) {

	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshHandle, boolean success) {
		// Only a successful finish moves the loading view to FINISH and asks for the 800 ms
		// delay. A failed one returns 0 and leaves the view as it was.
		if (success) {
            loadingView.setCurrentState(LoadingView.FINISH);
			return FINISH_STATE_TIME;
        } else {
            return 0;
        }
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshHandle, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Pulling down to refresh sets RUNNING and cancelling sets NORMAL. Every other state
        // leaves the view unchanged.
        if (newState.isHeader && newState == RefreshState.PullDownToRefresh) {
            loadingView.setCurrentState(LoadingView.RUNNING);
        } else if (newState == RefreshState.PullDownCanceled) {
            loadingView.setCurrentState(LoadingView.NORMAL);
        }
	}

}
