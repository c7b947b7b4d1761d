/*
 * Passes a pull-to-refresh callback to AttachmentCloudFragment, ConvMessageListFragment or
 * MessageListFragment according to type, casting the stored BaseFragment to the matching class.
 * The incoming layout is cast to SmartRefreshLayout, so registering this listener on another
 * RefreshLayout implementation throws ClassCastException on the first refresh.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import com.netease.android.core.base.ui.fragment.BaseFragment;
import com.netease.android.flamingo.mail.message.detail.threadmsg.ConvMessageListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.MessageListFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshFragmentListener implements OnRefreshListener {
    // Selects which handler onRefresh forwards to.
    public final int type;
    public final BaseFragment fragment;

    public RefreshFragmentListener(BaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                AttachmentCloudFragment.initView$lambda$0((AttachmentCloudFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
            case 1:
                ConvMessageListFragment.initView$lambda$1((ConvMessageListFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
            // Any type other than 0 and 1 is handled as the MessageListFragment case.
            default:
                MessageListFragment.initView$lambda$2((MessageListFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
        }
    }
}
