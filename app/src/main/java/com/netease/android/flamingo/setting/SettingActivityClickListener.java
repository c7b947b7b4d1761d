/*
 * Routes a view click to one of two activity click handlers, chosen by the fixed kind. It passes
 * the stored activity and the clicked view through unchanged.
 */
package com.netease.android.flamingo.setting;

import android.view.View;

import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity;

public final class SettingActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final SiriusBindingTitleActivity target;

    public SettingActivityClickListener(SiriusBindingTitleActivity siriusBindingTitleActivity, int kind) {
        this.kind = kind;
        this.target = siriusBindingTitleActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the about screen handler and every other value goes to the mail setting
        // handler. The target's real type must match the kind, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AboutActivity.onPrivacyClick((AboutActivity) this.target, view);
                return;
            default:
                MailSettingActivity.onSettingClick((MailSettingActivity) this.target, view);
                return;
        }
    }
}
