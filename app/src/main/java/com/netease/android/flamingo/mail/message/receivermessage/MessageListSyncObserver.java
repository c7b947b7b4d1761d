/*
 * Observer that routes emissions into MessageListFragment by caseIndex: 0 passes a Resource to
 * onAllUnreadResultReceived, 1 a DeferStateChangeEvent to onDeferStateChanged, and any other index
 * a RefreshMsgListEvent to onMessageRefreshEventThird.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.globalevent.DeferStateChangeEvent;
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent;

public final class MessageListSyncObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListSyncObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Each branch casts to its own type, so the index chosen at construction must match the
        // emitting source; indexes above 1 all expect RefreshMsgListEvent.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onAllUnreadResultReceived(this.fragment, (Resource) value);
            }
            break;
            case 1: {
                MessageListFragment.onDeferStateChanged(this.fragment, (DeferStateChangeEvent) value);
            }
            break;
            default: {
                MessageListFragment.onMessageRefreshEventThird(this.fragment, (RefreshMsgListEvent) value);
            }
        }
    }
}
