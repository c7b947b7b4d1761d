/*
 * Routes LiveData changes to fragment handlers chosen by the kind given at construction, casting
 * the shared owner and the changed value to what each handler takes: CloudDocListFragment gets a
 * RefreshSpaceListEvent, CloudDocMovementListFragment and PersonalSpaceFragment get a Resource,
 * and ShareFilesFragment gets a RenameLxFileEvent.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.fragment.AsyncLoadFragment;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.event.RefreshSpaceListEvent;
import com.netease.android.flamingo.clouddisk.event.RenameLxFileEvent;

/**
 * 闭包适配器，封装 Fragment 的回调调度
 */
public final class AsyncFragmentObserver implements Observer {
    public final int kind;
    public final AsyncLoadFragment owner;

    public AsyncFragmentObserver(AsyncLoadFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Kinds 0 to 2 are explicit; every other value, negative ones included, falls to the
        // ShareFilesFragment branch, so kind 5 behaves like kind 3.
        switch (kind) {
            case 0:
                CloudDocListFragment.onViewCreated$lambda25((CloudDocListFragment) owner, (RefreshSpaceListEvent) value);
                break;
            case 1:
                CloudDocMovementListFragment.hookFetchDirsAutomation$lambda36$lambda35((CloudDocMovementListFragment) owner, (Resource) value);
                break;
            case 2:
                PersonalSpaceFragment.hookLoadingWindowWhenSwitch$lambda38((PersonalSpaceFragment) owner, (Resource) value);
                break;
            default:
                ShareFilesFragment.onViewCreated$lambda3((ShareFilesFragment) owner, (RenameLxFileEvent) value);
        }
    }
}
