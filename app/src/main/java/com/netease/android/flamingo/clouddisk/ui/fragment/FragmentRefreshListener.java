/*
 * Lets one OnRefreshListener type serve two screens: kind 0 sends pull-to-refresh to
 * CloudDocListFragment's list fetch, and any other kind sends it to ClientContractMailsFragment's
 * refresh handler.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.fragment.app.Fragment;

import com.netease.android.flamingo.mail.export.clientwanglai.ClientContractMailsFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 闭包适配器：封装 Fragment 的回调调度
 */
public final class FragmentRefreshListener implements OnRefreshListener {
    public final Fragment owner;
    public final int kind;

    public FragmentRefreshListener(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshHandle) {
        // Both branches cast the incoming handle to SmartRefreshLayout, so the listener must be
        // attached to that layout class or the cast throws; the owner must also match the kind.
        switch (kind) {
            case 0:
                CloudDocListFragment.fetchListOnRefresh((CloudDocListFragment) owner, (SmartRefreshLayout) refreshHandle);
                break;
            default:
                ClientContractMailsFragment.onInitRefreshLayout$lambda$5((ClientContractMailsFragment) owner, (SmartRefreshLayout) refreshHandle);
        }
    }
}
