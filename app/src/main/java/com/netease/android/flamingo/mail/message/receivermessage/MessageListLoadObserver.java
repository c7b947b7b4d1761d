/*
 * Observer that casts each emitted value to Resource and gives it to one MessageListFragment
 * handler: onActivityResultLoaded for caseIndex 0, onMailListResource for any other index.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class MessageListLoadObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListLoadObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        // Both branches cast to the raw Resource type, so the payload's type is never checked
        // here.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onActivityResultLoaded(this.fragment, (Resource) value);
            }
            break;
            default: {
                MessageListFragment.onMailListResource(this.fragment, (Resource) value);
            }
        }
    }
}
