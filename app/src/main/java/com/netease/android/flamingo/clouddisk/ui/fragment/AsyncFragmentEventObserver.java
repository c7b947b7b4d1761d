/*
 * Forwards LiveData changes to one of three fragment handlers picked by the kind fixed at
 * construction: 0 passes a Resource to CloudDocListFragment, 1 passes a CreateDirEvent to
 * CloudDocMovementListFragment, and any other kind passes a RefreshShareListEvent to
 * ShareFilesFragment.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.fragment.AsyncLoadFragment;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.event.CreateDirEvent;
import com.netease.android.flamingo.clouddisk.event.RefreshShareListEvent;

/**
 * 闭包适配器：封装 Fragment 的回调调度
 */
public final class AsyncFragmentEventObserver implements Observer {
    public final int kind;
    public final AsyncLoadFragment owner;

    public AsyncFragmentEventObserver(AsyncLoadFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Owner and value are cast to the types the chosen case needs, so a mismatched owner or
        // event type throws ClassCastException when the observer fires.
        switch (kind) {
            case 0:
                CloudDocListFragment.onViewCreated$lambda24((CloudDocListFragment) owner, (Resource) value);
                break;
            case 1:
                CloudDocMovementListFragment.onViewCreated$lambda37((CloudDocMovementListFragment) owner, (CreateDirEvent) value);
                break;
            default:
                ShareFilesFragment.onViewCreated$lambda5((ShareFilesFragment) owner, (RefreshShareListEvent) value);
        }
    }
}
