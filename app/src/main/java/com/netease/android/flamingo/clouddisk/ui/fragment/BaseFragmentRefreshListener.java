/*
 * Forwards a pull-to-refresh callback to a static handler on one of two fragment types, chosen by
 * kind, passing along the owner fragment and the refresh layout.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 闭包适配器：封装 Fragment 的回调调度
 */
public final class BaseFragmentRefreshListener implements OnRefreshListener {
    /**
     * 0 routes to CloudDocMovementHomeFragment. Anything else is treated as ChatFragment.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, or onRefresh throws ClassCastException.
     */
    public final BaseFragment owner;

    public BaseFragmentRefreshListener(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshHandle) {
        switch (kind) {
            case 0:
                // The layout is cast too, so only a SmartRefreshLayout may invoke this listener.
                CloudDocMovementHomeFragment.onViewCreated$lambda13((CloudDocMovementHomeFragment) owner, (SmartRefreshLayout) refreshHandle);
                break;
            default:
                // Reached for every kind other than 0, negative values included.
                ChatFragment.onInitRefreshLayout$lambda$19((ChatFragment) owner, (SmartRefreshLayout) refreshHandle);
        }
    }
}
