/*
 * A LinearLayout that, on each touch event it dispatches, first asks its ancestors not to
 * intercept touches, so a scrolling parent leaves gestures that start inside it to this layout and
 * its children.
 */
package com.netease.android.flamingo.mail.message.writemessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class ParentDisTouchLinearLayout extends LinearLayout {
    public ParentDisTouchLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set again on every event, before super, because a ViewGroup clears this request when a
        // new down event begins a gesture; asking only once would let the parent take over later
        // gestures.
        requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public ParentDisTouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentDisTouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParentDisTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
