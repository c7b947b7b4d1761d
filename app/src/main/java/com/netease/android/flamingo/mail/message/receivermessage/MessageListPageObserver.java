/*
 * Observer with two routes into MessageListFragment: caseIndex 0 casts to MailTagUpDateEvent for
 * onMailTagUpdateEvent, and any other index casts to MessagePageResult for onMessagePageLoaded.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.mail.message.event.MailTagUpDateEvent;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult;

public final class MessageListPageObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListPageObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // MessageListColleagueObserver sends MessagePageResult to onMessagePageResult instead, so
        // which handler runs depends on the observer class and index chosen.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onMailTagUpdateEvent(this.fragment, (MailTagUpDateEvent) value);
            }
            break;
            default: {
                MessageListFragment.onMessagePageLoaded(this.fragment, (MessagePageResult) value);
            }
        }
    }
}
