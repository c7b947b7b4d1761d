/*
 * Forwards a SmartRefreshLayout load-more callback to a static handler picked by an integer kind,
 * passing the bound fragment and the RefreshLayout.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom;

import com.netease.android.core.base.ui.fragment.LazyLoadFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentFragment;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

// Load-more listener shared by several lambdas: the kind selects which fragment's static
// handler receives the load-more request.
public final class MeetingRoomLoadMoreDispatcher implements OnLoadMoreListener {

    public final int kind;
    public final LazyLoadFragment fragment;

    public MeetingRoomLoadMoreDispatcher(LazyLoadFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Kind 0 targets the meeting-room list, and any other kind goes to the attachment
        // fragment. The stored LazyLoadFragment must therefore be of the matching subclass, or the
        // downcast throws.
        switch (kind) {
            case 0:
                AllMeetingRoomListFragment.onLoadMoreRequested((AllMeetingRoomListFragment) fragment, refreshLayout);
                return;
            default:
                AttachmentFragment.forwardLoadMore((AttachmentFragment) fragment, refreshLayout);
                return;
        }
    }
}
