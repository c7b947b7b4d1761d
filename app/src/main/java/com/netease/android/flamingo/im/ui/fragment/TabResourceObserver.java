/*
 * Hands Resource values from LiveData to one of two static IMTabFragment handlers, selected by the
 * kind code given with the fragment.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class TabResourceObserver implements Observer {

    public final int kind;

    public final IMTabFragment fragment;

    public TabResourceObserver(IMTabFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 goes to the later-deal load handler and every other kind to the add-later-deal
        // handler, both receiving the same fragment.
        switch (this.kind) {
            case 0:
                IMTabFragment.onLaterDealLoaded(this.fragment, (com.netease.android.core.http.Resource) obj);
                return;
            default:
                IMTabFragment.onAddLaterDealResult(this.fragment,  (com.netease.android.core.http.Resource) obj);
        }
    }
}
