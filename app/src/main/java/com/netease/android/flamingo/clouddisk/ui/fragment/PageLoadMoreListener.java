/*
 * Forwards load-more events either to a CloudDocMovementHomeFragment when type is 0 or to a
 * MailSearchActivity for any other type, passing the layout on uncast.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import com.netease.android.flamingo.mail.message.mailsearch.MailSearchActivity;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class PageLoadMoreListener implements OnLoadMoreListener {
    // Selects which handler onLoadMore forwards to.
    public final int type;
    /**
     * Typed as Object because one case expects a fragment and the other an activity; the cast in
     * onLoadMore decides which.
     */
    public final Object target;

    public PageLoadMoreListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        switch (type) {
            case 0:
                CloudDocMovementHomeFragment.initView$lambda$8(
                    (CloudDocMovementHomeFragment) target, refreshLayout
                );
                return;
            default:
                MailSearchActivity.initView$lambda$2((MailSearchActivity) target, refreshLayout);
                return;
        }
    }
}
