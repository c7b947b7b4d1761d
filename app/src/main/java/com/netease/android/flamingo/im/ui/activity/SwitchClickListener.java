package com.netease.android.flamingo.im.ui.activity;

import android.view.View;

import com.netease.android.core.base.ui.activity.BaseViewBindingActivity;

/**
 * Sends a view click to either the AitChooseActivity header-all handler or the ImageBrowseActivity
 * back handler, chosen by caseIndex, with the stored activity cast to match.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final BaseViewBindingActivity target;

    public SwitchClickListener(BaseViewBindingActivity baseViewBindingActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = baseViewBindingActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                AitChooseActivity.AitChooseAdapter.onHeaderAllClick((AitChooseActivity) this.target, view);
                return;
            // Any caseIndex other than 0 requires an ImageBrowseActivity target.
            default:
                ImageBrowseActivity.onBackClick((ImageBrowseActivity) this.target, view);
                return;
        }
    }
}
