/*
 * Sends a pull-to-refresh event to RecentlyFilesFragment when type is 0 or to WorkBenchFragment
 * otherwise, casting the stored BaseFragment and the incoming layout. The layout must be a
 * SmartRefreshLayout, since both handlers take one and the cast throws ClassCastException
 * otherwise.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.flamingo.customer.ui.WorkBenchFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class WorkBenchRefreshListener implements OnRefreshListener {
    // Selects which handler onRefresh forwards to.
    public final int type;
    public final BaseFragment fragment;

    public WorkBenchRefreshListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                RecentlyFilesFragment.onViewCreated$lambda$0((RecentlyFilesFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
            // Every nonzero type is handled as the WorkBenchFragment case.
            default:
                WorkBenchFragment.initSmartLayout$lambda$0((WorkBenchFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
        }
    }
}
