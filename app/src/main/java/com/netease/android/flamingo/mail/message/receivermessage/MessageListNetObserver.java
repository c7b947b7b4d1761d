/*
 * Observer that routes emissions into MessageListFragment by caseIndex: 0 hands a NetState to
 * onNetStateChanged, 1 a TaskMailOpStatusEvent to onTaskMailOpStatusChanged, and any other index a
 * RefreshMsgListEvent to onMessageRefreshEvent.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.util.NetState;
import com.netease.android.flamingo.common.event.TaskMailOpStatusEvent;
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent;

public final class MessageListNetObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListNetObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The default branch also catches indexes above 2, all expecting RefreshMsgListEvent.
        // MessageListRefreshObserver and MessageListSyncObserver route that same event type to
        // their own handlers.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onNetStateChanged(this.fragment, (NetState) value);
            }
            break;
            case 1: {
                MessageListFragment.onTaskMailOpStatusChanged(this.fragment, (TaskMailOpStatusEvent) value);
            }
            break;
            default: {
                MessageListFragment.onMessageRefreshEvent(this.fragment, (RefreshMsgListEvent) value);
            }
        }
    }
}
