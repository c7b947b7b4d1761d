/*
 * Shows a draggable floating ad image inside a FrameLayout whose screen rows run from containerTop
 * to containerBottom. The view starts GONE, becomes visible only when updateImage loads the
 * picture, and hides again on a failed load. A touch gesture records its start on down and moves
 * the view with the finger on move. On up, it either reports a click through the callback, or
 * snaps the view to the nearer side edge and clamps it vertically. The parent must supply
 * FrameLayout.LayoutParams, since both position updates cast to them.
 */
package cn.brametra.sdk.openadsdk.ui.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.brametra.sdk.openadsdk.R;
import cn.brametra.sdk.openadsdk.config.AppConfig;
import cn.brametra.sdk.openadsdk.utils.image.AdImageUtils;

public class AdFloatingView extends LinearLayout {

    private int mContainerTop, mContainerBottom;
    private int mOriginHeight;
    private float mXInScreen, mYInScreen, mXDownInScreen, mYDownInScreen, mXInView, mYInView;
    private long mDownTimestamp;
    private long SINGLE_CLICK_TIME_INTERVAL = 500L;
    private int SINGLE_CLICK_SCOPE = 30;
    private float NORMAL_SCREEN_RATIO = 16f / 9;
    private ImageView floatingAd;
    private View closeView;

    public AdFloatingView(Context context, int containerTop, int containerBottom) {
        super(context);
        init(context, containerTop, containerBottom);
    }

    private void init(Context context, int top, int bottom) {
        LayoutInflater.from(context).inflate(R.layout.advert_floating_view, this, true);
        mContainerTop = top;
        mContainerBottom = bottom;
        setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        floatingAd = findViewById(R.id.floating_ad);
        closeView = findViewById(R.id.floating_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != adFloatCallback) {
                    adFloatCallback.onCloseAdClick();
                }
            }
        });
    }

    /**
     * Example: a down at (100, 200) and an up at (120, 225) within 500 ms move 20 and 25 pixels,
     * both within 30, so it counts as a click; moving 40 pixels or holding longer makes it a drag.
     */
    private boolean isSingleClick() {
        // 计算手指移动的距离
        float xDistance = Math.abs(mXDownInScreen - mXInScreen);
        float yDistance = Math.abs(mYDownInScreen - mYInScreen);
        return xDistance <= SINGLE_CLICK_SCOPE && yDistance <= SINGLE_CLICK_SCOPE
                && (System.currentTimeMillis() - mDownTimestamp <= SINGLE_CLICK_TIME_INTERVAL);
    }

    private void updateViewPosition() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Keeps the touched point under the finger: a raw y of 800, a touch 50 pixels into the
        // view and a container top of 200 give a top margin of 550.
        layoutParams.leftMargin = (int) (mXInScreen - mXInView);
        layoutParams.topMargin = (int) (mYInScreen - mYInView - mContainerTop);
        setLayoutParams(layoutParams);
    }

    private void checkBoundary() {
        DisplayMetrics metrics = AppConfig.getCurrentDisplayMetrics();
        if (null == metrics) return;
        int wMax = metrics.widthPixels;
        int hMax = mContainerBottom - mContainerTop;
        int originWidth = getMeasuredWidth();
        // The view snaps to whichever half the finger was released in: with a 1080-pixel screen
        // and a 200-pixel-wide view, a release at x 700 gives 880 and a release at x 400 gives 0.
        int marginLeft = mXInScreen > wMax / 2 ? (wMax - originWidth) : 0;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.leftMargin = marginLeft;
        // Clamps the top margin between 0 and the container height minus the original height.
        lp.topMargin = Math.min(Math.max(lp.topMargin, 0), hMax - mOriginHeight);
        setLayoutParams(lp);
    }

    private AdFloatCallback adFloatCallback;

    public void setCallback(AdFloatCallback adFloatCallback) {
        this.adFloatCallback = adFloatCallback;
    }

    public void updateImage(String url) {
        AdImageUtils.loadImage(floatingAd, url, new AdImageUtils.FetchPicCallBack() {
            @Override
            public void onLoadFailed() {
                AdFloatingView.this.setVisibility(GONE);
            }

            @Override
            public void onResourceReady() {
                AdFloatingView.this.setVisibility(VISIBLE);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mXInScreen = event.getRawX();
        mYInScreen = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The height is captured at the first touch only, and is used afterwards as the
                // fixed height for vertical clamping.
                if (mOriginHeight == 0) {
                    mOriginHeight = getHeight();
                }
                mDownTimestamp = System.currentTimeMillis();
                mXInView = event.getX();
                mYInView = event.getY();
                mXDownInScreen = event.getRawX();
                mYDownInScreen = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // A tap reports a click without snapping, so the view keeps its current position.
                if (isSingleClick()) {
                    if (null != adFloatCallback) {
                        adFloatCallback.onAdClick(this);
                    }
                    break;
                }
                checkBoundary();
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
