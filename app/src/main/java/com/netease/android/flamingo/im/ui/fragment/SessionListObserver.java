/*
 * Holds a long, a String key and a Function2 callback captured at construction and hands them,
 * with each observed LiveDataResult, to SessionListAllFragment.dispatchQueryResult.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;

import kotlin.jvm.functions.Function2;

public final class SessionListObserver implements Observer {

    public final Function2 callback;
    public final String sessionKey;
    public final long sessionSeq;

    public SessionListObserver(long seq, String key , Function2 callback) {
        this.callback = callback;
        this.sessionKey = key;
        this.sessionSeq = seq;
    }

    @Override
    public final void onChanged(Object obj) {
        // No filtering happens here; every emission, including repeats, reaches the dispatcher
        // with the same captured values.
        SessionListAllFragment.dispatchQueryResult( callback, sessionKey,  sessionSeq , (com.netease.android.flamingo.im.bean.LiveDataResult) obj);
    }
}
