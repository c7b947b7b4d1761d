/*
 * Adapts a LiveData Observer to two activity callbacks. caseIndex picks the handler, and each
 * emitted value is cast to the type that handler takes: a Boolean for case 0 and a LiveDataResult
 * otherwise. A mismatched value or activity fails with ClassCastException.
 */
package com.netease.android.flamingo.im.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;

public final class ActivityObserver implements Observer {
    public final int caseIndex;
    public final BaseIMActivity activity;

    public ActivityObserver(BaseIMActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseIndex) {
            case 0:
                P2PChatInfoActivity.onStickTopResult((P2PChatInfoActivity) this.activity, (Boolean) obj);
                return;
            default:
                TeamInfoActivity.handleTeamData((TeamInfoActivity) this.activity, (LiveDataResult) obj);
                return;
        }
    }
}
