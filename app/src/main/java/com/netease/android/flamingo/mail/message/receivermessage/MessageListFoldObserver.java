/*
 * Observer that dispatches an emitted value to MessageListFragment by caseIndex: 0 sends a
 * Resource to onMarkAllReadResult2, 1 a SwitchFidEvent to onSwitchFidEvent, and any other index a
 * RefreshFoldEvent to onRefreshFoldEvent.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.event.SwitchFidEvent;
import com.netease.android.flamingo.common.globalevent.RefreshFoldEvent;

public final class MessageListFoldObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListFoldObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Indexes above 1 all land in the default branch, so a source registered with index 2 or
        // more must emit RefreshFoldEvent or the cast throws.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onMarkAllReadResult2(this.fragment, (Resource) value);
            }
            break;
            case 1: {
                MessageListFragment.onSwitchFidEvent(this.fragment, (SwitchFidEvent) value);
            }
            break;
            default: {
                MessageListFragment.onRefreshFoldEvent(this.fragment, (RefreshFoldEvent) value);
            }
        }
    }
}
