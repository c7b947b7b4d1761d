/*
 * Dispatches a view click to one of three screen handlers, picked by the kind value fixed at
 * construction. It hands over the stored activity, cast to that screen's type, along with the
 * clicked view.
 */
package com.netease.android.flamingo.setting;

import android.view.View;

import com.netease.android.flamingo.common.ui.SiriusBindingTitleActivity;

public final class SettingMultiClickListener implements View.OnClickListener {
    public final int kind;
    public final SiriusBindingTitleActivity target;

    public SettingMultiClickListener(SiriusBindingTitleActivity siriusBindingTitleActivity, int kind) {
        this.kind = kind;
        this.target = siriusBindingTitleActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 are matched exactly, so any other number, not just 2, reaches the avatar
        // handler with the target cast to UserInfoActivity.
        switch (this.kind) {
            case 0:
                AboutActivity.onThirdPartySdkClick((AboutActivity) this.target, view);
                return;
            case 1:
                PushSettingActivity.handleImSwitchClick((PushSettingActivity) this.target, view);
                return;
            default:
                UserInfoActivity.onAvatarClick((UserInfoActivity) this.target, view);
                return;
        }
    }
}
