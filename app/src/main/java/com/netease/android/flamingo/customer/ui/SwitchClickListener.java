/*
 * One click listener class is reused for four unrelated buttons, with actionId choosing which
 * static handler receives the clicked view.
 */
package com.netease.android.flamingo.customer.ui;

import android.view.View;

import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.mail.debugtest.ConfigTestActivity;
import com.netease.android.flamingo.resource.showcase.UIComponentActivity;

public final class SwitchClickListener implements View.OnClickListener {
    public final int actionId;

    public SwitchClickListener(int i) {
        this.actionId = i;
    }

    @Override
    public final void onClick(View view) {
        // Dispatches to the click handler selected by actionId.
        switch (this.actionId) {
            case 0:
                DeskBenchUiHelper.onTeamCustomerClick(view);
                return;
            case 1:
                Df.cleanMainImgClick(view);
                return;
            case 2:
                ConfigTestActivity.onCheckMessageClick(view);
                return;
            // Every actionId other than 0, 1 or 2, negatives included, falls through to this toast
            // handler.
            default:
                UIComponentActivity.showToastClick(view);
                return;
        }
    }
}
