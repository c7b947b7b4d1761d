/*
 * Forwards a click to one of four MessageListFragment handlers by caseIndex: 0 calls
 * onEmptyRefreshClick, 1 onToolbarClick2, 2 onBackReceiveClick, and any other index
 * onViewDeferClick, each with the fragment and the clicked view.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

public final class MessageListToolbarClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListToolbarClickListener(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onClick(View view) {
        // Negative indexes and those above 2 all fall to the default branch and so reach
        // onViewDeferClick.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onEmptyRefreshClick(this.fragment, view);
            }
            break;
            case 1: {
                MessageListFragment.onToolbarClick2(this.fragment, view);
            }
            break;
            case 2: {
                MessageListFragment.onBackReceiveClick(this.fragment, view);
            }
            break;
            default: {
                MessageListFragment.onViewDeferClick(this.fragment, view);
            }
        }
    }
}
