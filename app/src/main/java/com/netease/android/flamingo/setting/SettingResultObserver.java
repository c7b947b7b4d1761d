/*
 * Forwards each value emitted to this observer to either a cache-clean result handler or a
 * password-change result handler, selected by kind.
 */
package com.netease.android.flamingo.setting;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class SettingResultObserver implements Observer {
    public final int kind;
    public final Object target;

    public SettingResultObserver(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 expects a Boolean value and a SettingActivity target. Any other kind expects a
        // Resource and an InputNewPsdFragment, and a mismatch throws ClassCastException on the
        // first emission.
        switch (this.kind) {
            case 0:
                SettingActivity$onCreate$7$1.onCleanResult((SettingActivity) this.target, (Boolean) obj);
                return;
            default:
                InputNewPsdFragment.onChangePwdResult((InputNewPsdFragment) this.target, (Resource) obj);
                return;
        }
    }
}
