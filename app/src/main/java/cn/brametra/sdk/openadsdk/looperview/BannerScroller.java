/*
 * Scroller that runs every scroll for its own duration, 1000 ms by default, whatever duration the
 * caller passes.
 */
package cn.brametra.sdk.openadsdk.looperview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class BannerScroller extends Scroller {
    private int mDuration = 1000;

    public BannerScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is dropped in favour of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Uses mDuration instead of the Scroller's default duration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Affects only scrolls started after this call.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }
}
