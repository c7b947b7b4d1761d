/*
 * Observer that dispatches to MessageListFragment by caseIndex: 0 casts the value to a raw HashMap
 * for onNavigationMapChanged, 1 to Resource for onCancelMessageAsRedFlagResult, and any other
 * index to RefreshMsgListEvent for onMessageRefreshEventSecond.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.globalevent.RefreshMsgListEvent;

import java.util.HashMap;

public final class MessageListRefreshObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListRefreshObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.caseIndex) {
            case 0: {
                // The raw HashMap cast checks only the map class, not its key or value types.
                MessageListFragment.onNavigationMapChanged(this.fragment, (HashMap) value);
            }
            break;
            case 1: {
                MessageListFragment.onCancelMessageAsRedFlagResult(fragment, (Resource) value);
            }
            break;
            default: {
                MessageListFragment.onMessageRefreshEventSecond(this.fragment, (RefreshMsgListEvent) value);
            }
        }
    }
}
