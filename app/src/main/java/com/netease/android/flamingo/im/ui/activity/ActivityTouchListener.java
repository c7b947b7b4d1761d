package com.netease.android.flamingo.im.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Routes touches by caseIndex to SearchMoreTeamActivity (its only caller passes 1; SearchActivity
 * hides the keyboard with its own lambdas). The handler's return value decides whether the touch
 * is consumed.
 */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final int caseIndex;
    public final BaseIMActivity activity;

    public ActivityTouchListener(BaseIMActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (caseIndex) {
            default:
                return SearchMoreTeamActivity.handleTouch((SearchMoreTeamActivity) this.activity, view, motionEvent);
        }
    }
}
