/*
 * Observer whose caseIndex picks which MessageListFragment handler receives the emitted value: 0
 * sends a Resource to onMarkMessageRedFlagResult, 1 a Resource to onTagsResourceReceived, 2 a
 * TeamConvMsgCreateEvent to onTeamConvMsgCreated, and any other index a Resource to
 * onDeferMessageListLoaded.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.event.TeamConvMsgCreateEvent;

public final class MessageListCreateObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListCreateObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The observed source must emit the type its case casts to, or onChanged throws
        // ClassCastException; indexes above 2 all take the default branch.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onMarkMessageRedFlagResult(this.fragment, (Resource) value);
            }
            break;
            case 1: {
                MessageListFragment.onTagsResourceReceived(this.fragment, (Resource) value);
            }
            break;
            case 2: {
                MessageListFragment.onTeamConvMsgCreated(this.fragment, (TeamConvMsgCreateEvent) value);
            }
            break;
            default: {
                MessageListFragment.onDeferMessageListLoaded(this.fragment, (Resource) value);
            }
        }
    }
}
