/*
 * Turns a load-more callback from a refresh layout into a call on CollectionFilesFragment when
 * type is 0 or ShareFilesFragment otherwise, passing the layout on uncast.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class CloudOptionLoadMoreListener implements OnLoadMoreListener {
    // Selects which handler onLoadMore forwards to.
    public final int type;
    /**
     * Held as CloudMoreOptionFragment but cast in onLoadMore to CollectionFilesFragment or
     * ShareFilesFragment, so the instance passed in must be the one matching type.
     */
    public final CloudMoreOptionFragment fragment;

    public CloudOptionLoadMoreListener(CloudMoreOptionFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                CollectionFilesFragment.initView$lambda$1((CollectionFilesFragment) fragment, refreshLayout);
                return;
            // Any nonzero type is handled as the ShareFilesFragment case.
            default:
                ShareFilesFragment.initView$lambda$1((ShareFilesFragment) fragment, refreshLayout);
                return;
        }
    }
}
