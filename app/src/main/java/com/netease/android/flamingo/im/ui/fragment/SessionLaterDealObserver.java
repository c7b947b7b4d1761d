/*
 * Captures a long, a String key and a Function2 callback at construction and hands them, with each
 * observed LiveDataResult, to SessionListLaterDealFragment.dispatchQueryResult.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;

import kotlin.jvm.functions.Function2;

public final class SessionLaterDealObserver implements Observer {

    public final Function2 callback;
    public final String sessionKey;
    public final long sessionSeq;

    /**
     * Parameter order is seq, key, callback, which differs from the order the fields are declared
     * in.
     */
    public SessionLaterDealObserver(long seq, String key , Function2 callback) {
        this.callback = callback;
        this.sessionKey = key;
        this.sessionSeq = seq;
    }

    @Override
    public final void onChanged(Object obj) {
        SessionListLaterDealFragment.dispatchQueryResult( callback, sessionKey,  sessionSeq , (LiveDataResult)  obj);
    }
}
