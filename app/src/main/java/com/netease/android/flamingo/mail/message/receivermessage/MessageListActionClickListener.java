/*
 * Routes a click to a MessageListFragment handler picked by caseIndex: 0 goes to onFilterClick, 1
 * to onToolbarClick, and any other index to onBottomEditBarSecondaryClick.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

public final class MessageListActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListActionClickListener(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onClick(View view) {
        // caseIndex is final, so each instance serves one handler; views that need different
        // handlers need separate instances.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onFilterClick(this.fragment, view);
            }
            break;
            case 1: {
                MessageListFragment.onToolbarClick(this.fragment, view);
            }
            break;
            default: {
                MessageListFragment.onBottomEditBarSecondaryClick(this.fragment, view);
            }
        }
    }
}
