/*
 * Forwards each LiveData emission to ConvMessageListFragment.onRedFlagMarked, with the fragment
 * and forceRefresh flag fixed at construction.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class ConvListLoadObserver implements Observer {

    public final boolean forceRefresh;
    public final ConvMessageListFragment fragment;

    public ConvListLoadObserver(boolean forceRefresh, ConvMessageListFragment fragment) {
        this.forceRefresh = forceRefresh;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        // Observer is used as a raw type, so p0 is cast here; a value that is not a Resource
        // throws ClassCastException.
        ConvMessageListFragment.onRedFlagMarked(fragment, forceRefresh, (Resource) p0);
    }

}
