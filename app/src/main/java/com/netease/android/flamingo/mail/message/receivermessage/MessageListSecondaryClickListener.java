/*
 * Forwards a click to MessageListFragment by caseIndex: 0 calls onSelectBarPrimaryClick and any
 * other index calls onBottomEditSecondButtonClick, each receiving the fragment and the clicked
 * view.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

public final class MessageListSecondaryClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListSecondaryClickListener(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onClick(View view) {
        // With only two branches, every nonzero index, negatives included, reaches the second
        // handler.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onSelectBarPrimaryClick(this.fragment, view);
            }
            break;
            default: {
                MessageListFragment.onBottomEditSecondButtonClick(this.fragment, view);
            }
        }
    }
}
