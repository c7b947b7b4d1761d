/*
 * Observer with two routes into MessageListFragment: caseIndex 0 casts the value to Resource for
 * onActivityResultReceived; any other index forwards it uncast to onStarContactsRefresh.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class MessageListStateObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListStateObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onActivityResultReceived(this.fragment, (Resource) value);
            }
            break;
            default: {
                // No cast here, so a value of any type, or null, reaches the handler.
                MessageListFragment.onStarContactsRefresh(this.fragment, value);
            }
        }
    }
}
