/*
 * Keeps an activity's content view sized to the visible window area while the soft keyboard shows
 * or hides. assistActivity attaches a global layout listener to the first child of the content
 * frame. On each layout pass the visible height is measured, and when it has changed, the child's
 * layout height is set and a new layout is requested.
 */
package com.netease.android.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5479Workaround {
    private int usableHeightPrevious;
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5479Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // setContentView must already have run, so the content frame has a child at index 0 whose
        // layout params are FrameLayout.LayoutParams. The registered listener keeps this instance
        // reachable.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The height is the visible display frame of the window, which shrinks when the keyboard
        // covers part of it.
        return (r.bottom - r.top);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap larger than a quarter of the root height counts as a keyboard. With root 2000
            // px and visible 1200 px, the gap is 800 > 500, so the height becomes 1200. With
            // visible 1900 px, the gap is 100, so the full 2000 is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // The previous height starts at 0, so the first pass with a nonzero visible height
            // applies a height. Later passes act only when the visible height changes.
            usableHeightPrevious = usableHeightNow;
        }
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5479Workaround(activity);
    }
}
