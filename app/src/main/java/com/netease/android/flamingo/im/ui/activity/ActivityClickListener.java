/*
 * Routes a view click to one of two static activity handlers, chosen by caseIndex, passing the
 * stored activity cast to that handler's type.
 */
package com.netease.android.flamingo.im.ui.activity;

import android.view.View;

import com.netease.android.core.base.ui.activity.BaseViewBindingActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final BaseViewBindingActivity activity;

    public ActivityClickListener(BaseViewBindingActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                ImageBrowseActivity.onDismissClick((ImageBrowseActivity) this.activity, view);
                return;
            // Every caseIndex other than 0 ends here, so the activity must then be a
            // TeamInfoActivity.
            default:
                TeamInfoActivity.onAvatarClick((TeamInfoActivity) this.activity, view);
                return;
        }
    }
}
