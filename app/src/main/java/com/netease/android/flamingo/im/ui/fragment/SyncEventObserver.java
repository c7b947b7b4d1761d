/*
 * Sends observed values to static handlers on ChatFragment or IMTabFragment, selected by the kind
 * code fixed when the observer is constructed.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.contact.data.event.StartChatEvent;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.Template2SyncEvent;

public final class SyncEventObserver implements Observer {

    public final int kind;

    public final BaseViewBindingFragment fragment;

    public SyncEventObserver(BaseViewBindingFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        // Kind 0 needs a ChatFragment and a LiveDataResult, kind 1 a ChatFragment and a
        // Template2SyncEvent, any other kind an IMTabFragment and a StartChatEvent; a mismatch
        // fails its cast.
        switch (this.kind) {
            case 0:
                ChatFragment.onTeamInfoResult((ChatFragment) this.fragment, (com.netease.android.flamingo.im.bean.LiveDataResult) obj);
                return;
            case 1:
                ChatFragment.onTemplate2SyncEvent((ChatFragment) this.fragment, (com.netease.android.flamingo.im.event.Template2SyncEvent)  obj);
                return;
            default:
                IMTabFragment.onStartChat((IMTabFragment) this.fragment, (com.netease.android.flamingo.contact.data.event.StartChatEvent) obj);
                return;
        }
    }
}
