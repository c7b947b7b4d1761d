/*
 * Connects a load-more event from a refresh layout to one of four fragments chosen by type:
 * AttachmentCloudFragment, CloudItemDirFragment, ConvMessageListFragment or MessageListFragment.
 * The fragment is held as a BaseFragment and narrowed on each call, while the layout is forwarded
 * as a plain RefreshLayout, so unlike the refresh listeners here it need not be a
 * SmartRefreshLayout.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class LoadMoreFragmentListener implements OnLoadMoreListener {
    // Selects which handler onLoadMore forwards to.
    public final int type;
    public final BaseFragment fragment;

    public LoadMoreFragmentListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                AttachmentCloudFragment.initView$lambda$1((AttachmentCloudFragment) fragment, refreshLayout);
                return;
            case 1:
                CloudItemDirFragment.initView$lambda$10((CloudItemDirFragment) fragment, refreshLayout);
                return;
            case 2:
                ConvMessageListFragment.initView$lambda$2((ConvMessageListFragment) fragment, refreshLayout);
                return;
            // Types 3 and above, plus negatives, treat the fragment as a MessageListFragment.
            default:
                MessageListFragment.initView$lambda$3((MessageListFragment) fragment, refreshLayout);
                return;
        }
    }
}
