/*
 * Adapts a pull-to-refresh callback to one of three fragment handlers selected by type:
 * CollectionFilesFragment, ShareFilesFragment or LoginDeviceFragment. Both the stored fragment and
 * the incoming layout are cast, so the listener must be registered on a SmartRefreshLayout rather
 * than another RefreshLayout implementation, and the fragment must match the type.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import com.netease.android.core.base.ui.fragment.AsyncLoadFragment;
import com.netease.android.flamingo.setting.LoginDeviceFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class AsyncRefreshListener implements OnRefreshListener {
    // Selects which handler onRefresh forwards to.
    public final int type;
    public final AsyncLoadFragment fragment;

    public AsyncRefreshListener(AsyncLoadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                CollectionFilesFragment.initView$lambda$0((CollectionFilesFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
            case 1:
                ShareFilesFragment.initView$lambda$0((ShareFilesFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
            // Any type except 0 and 1 treats the fragment as a LoginDeviceFragment.
            default:
                LoginDeviceFragment.initView$lambda$0((LoginDeviceFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
        }
    }
}
