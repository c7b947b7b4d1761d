/*
 * Observer with two routes into MessageListFragment: caseIndex 0 casts the value to MailTagChange
 * for onMailTagChange, and any other index casts it to StarContactEvent for onStarContactEvent.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.common.event.StarContactEvent;
import com.netease.android.flamingo.mail.message.event.MailTagChange;

public final class MessageListTagChangeObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListTagChangeObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A value that doesn't match the type of its branch throws ClassCastException; null passes
        // either cast.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onMailTagChange(this.fragment, (MailTagChange) value);
            }
            break;
            default: {
                MessageListFragment.onStarContactEvent(this.fragment, (StarContactEvent) value);
            }
        }
    }
}
