package com.netease.android.flamingo.im.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Routes touches by caseIndex. Case 0 goes to SearchActivity, and any other index goes to
 * SearchMoreTeamActivity. The handler's return value decides whether the touch is consumed.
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
            case 0:
                return SearchActivity.onTouchHideKeyboard((SearchActivity) this.activity, view, motionEvent);
            default:
                return SearchMoreTeamActivity.handleTouch((SearchMoreTeamActivity) this.activity, view, motionEvent);
        }
    }
}
