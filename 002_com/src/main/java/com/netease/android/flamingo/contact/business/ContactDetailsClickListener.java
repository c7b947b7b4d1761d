package com.netease.android.flamingo.contact.business;

import android.view.View;

import com.netease.android.flamingo.customer.ui.DeskBenchUiHelper;
import com.netease.android.flamingo.develop.Df;
import com.netease.android.flamingo.mail.debugtest.ConfigTestActivity;

/**
 * This listener holds no state. Kind alone picks one of four static handlers, and every value
 * other than 0, 1 or 2 reaches the config cleanup handler.
 */
public final class ContactDetailsClickListener implements View.OnClickListener {
    public final int kind;

    public ContactDetailsClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ContactDetailsActivity.onOrganizationClick(view);
                return;
            case 1:
                DeskBenchUiHelper.onMyCustomerClick(view);
                return;
            case 2:
                Df.logAppIdClick(view);
                return;
            default:
                ConfigTestActivity.onCleanConfigClick(view);
                return;
        }
    }
}
