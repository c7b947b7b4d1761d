/*
 * Page indicator whose dot count comes only from setViewCount, ignoring page selections.
 */
package cn.brametra.sdk.openadsdk.looperview;

import android.content.Context;
import android.util.AttributeSet;

import com.rd.PageIndicatorView;

public class MyPageIndicatorView extends PageIndicatorView {

    private int viewCount = 0;

    public MyPageIndicatorView(Context context) {
        super(context);
    }

    public MyPageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Left empty, so selection changes delivered here don't move the indicator.
     */
    @Override
    public void onPageSelected(int position) {
        // ignore
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the stored count after the base attach logic has run.
        setCount(viewCount);
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
        setCount(viewCount);
    }
}
