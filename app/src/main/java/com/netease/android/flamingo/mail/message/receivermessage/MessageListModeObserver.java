/*
 * Observer that forwards emissions to MessageListFragment by caseIndex: 0 passes a Resource to
 * onFetchNewMessageArrived, 1 a SingleCountNumber to onSingleCountNumber, and any other index a
 * MailModeSwitchEvent to onMailModeSwitch.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.common.event.MailModeSwitchEvent;
import com.netease.android.flamingo.common.globalevent.SingleCountNumber;

public final class MessageListModeObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListModeObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Each case casts to a different type, so the index given at construction must match what
        // the observed source emits; a mismatch throws ClassCastException on the first value.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onFetchNewMessageArrived(this.fragment, (Resource) value);
            }
            break;
            case 1: {
                MessageListFragment.onSingleCountNumber(this.fragment, (SingleCountNumber) value);
            }
            break;
            default: {
                MessageListFragment.onMailModeSwitch(this.fragment, (MailModeSwitchEvent) value);
            }
        }
    }
}
