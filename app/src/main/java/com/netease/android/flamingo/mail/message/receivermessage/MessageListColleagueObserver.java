/*
 * LiveData Observer that sends each emitted value to a handler chosen by caseIndex, cast to that
 * handler's type. Case 0 passes a Resource to handleColleagueResult on
 * MessageListFragment$initColleagueObserver$1. Case 1 passes a Resource to onMarkAllReadResult and
 * case 2 a TeamCreateEvent to onTeamCreateEvent. Any other index passes a MessagePageResult to
 * onMessagePageResult.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.event.TeamCreateEvent;
import com.netease.android.flamingo.mail.message.receivermessage.messagelist.MessagePageResult;

public final class MessageListColleagueObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListColleagueObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // A value of the wrong type throws ClassCastException; null passes every cast.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment$initColleagueObserver$1.handleColleagueResult(this.fragment, (Resource) value);
            }
            break;
            case 1: {
                MessageListFragment.onMarkAllReadResult(fragment, (Resource) value);
            }
            break;
            case 2: {
                MessageListFragment.onTeamCreateEvent(fragment, (TeamCreateEvent) value);
            }
            break;
            default: {
                MessageListFragment.onMessagePageResult(this.fragment, (MessagePageResult) value);
            }
        }
    }
}
