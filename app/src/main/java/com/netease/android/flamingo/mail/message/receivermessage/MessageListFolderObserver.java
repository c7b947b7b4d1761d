/*
 * Observer with two routes into MessageListFragment: caseIndex 0 casts the value to String for
 * onTagsTextChanged, and any other index casts it to LoadFolderEvent for onLoadFolderEvent.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.mail.message.event.LoadFolderEvent;

public final class MessageListFolderObserver implements Observer {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListFolderObserver(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.caseIndex) {
            case 0: {
                // The String cast accepts null, so a null emission reaches the handler as null.
                MessageListFragment.onTagsTextChanged(this.fragment, (String) value);
            }
            break;
            default: {
                MessageListFragment.onLoadFolderEvent(this.fragment, (LoadFolderEvent) value);
            }
        }
    }
}
