/*
 * Forwards a SmartRefreshLayout pull-to-refresh callback to a static handler chosen by an integer
 * kind, together with the bound fragment.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom;

import com.netease.android.core.base.ui.fragment.LazyLoadFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.AttachmentFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

// Refresh listener shared by several lambdas: the kind selects which fragment's static
// handler receives the refresh request.
public final class MeetingRoomRefreshDispatcher implements OnRefreshListener {

    public final int kind;
    /**
     * Typed as the shared LazyLoadFragment base so one field can hold either target fragment.
     */
    public final LazyLoadFragment fragment;

    public MeetingRoomRefreshDispatcher(LazyLoadFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Both arms downcast refreshLayout to SmartRefreshLayout, so this listener must be
        // registered only on that concrete layout. Kind 0 reaches the meeting-room list, and every
        // other kind reaches the attachment fragment.
        switch (kind) {
            case 0:
                AllMeetingRoomListFragment.onRefreshRequested((AllMeetingRoomListFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
            default:
                AttachmentFragment.forwardRefresh((AttachmentFragment) fragment, (SmartRefreshLayout) refreshLayout);
                return;
        }
    }
}
