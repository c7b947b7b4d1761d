/*
 * Forwards observed LiveDataResults, together with a boolean fixed at construction, to a static
 * handler on ChatFragment or TeamSettingFragment depending on the kind code.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;

public final class FragmentSwitchObserver implements Observer {

    public final int kind;

    public final BaseViewBindingFragment fragment;

    public final boolean flag;

    public FragmentSwitchObserver(BaseViewBindingFragment fragment, boolean flag, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public final void onChanged(Object obj) {
        // The fragment field is cast per kind, so kind 0 needs a ChatFragment and any other kind a
        // TeamSettingFragment.
        switch (this.kind) {
            case 0:
                ChatFragment.onRequestDataForSearchResult((ChatFragment) this.fragment, this.flag, (com.netease.android.flamingo.im.bean.LiveDataResult)  obj);
                return;
            default:
                TeamSettingFragment.onNotificationMuteResult((TeamSettingFragment) this.fragment, this.flag,  (LiveDataResult) obj);
                return;
        }
    }
}
