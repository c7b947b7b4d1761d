package com.netease.android.flamingo.im.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.IMTabFragment;

import java.util.List;

/**
 * Routes a LiveData value to a SearchActivity or IMTabFragment handler chosen by caseIndex,
 * together with a time value captured when the observer was built.
 */
public final class SwitchObserver implements Observer {
    public final int caseIndex;
    public final Object target;
    public final long time;

    /**
     * Unlike the other adapters, this one takes caseIndex as its first argument. The emitted value
     * must be a List for case 0 and a LiveDataResult otherwise.
     */
    public SwitchObserver(int caseIndex, long time, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.time = time;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (caseIndex) {
            case 0:
                SearchActivity.onContactSearchResult((SearchActivity) target, time, (List) obj);
                return;
            default:
                IMTabFragment.onStickTopRequested((IMTabFragment) target, time, (LiveDataResult) obj);
                return;
        }
    }
}
