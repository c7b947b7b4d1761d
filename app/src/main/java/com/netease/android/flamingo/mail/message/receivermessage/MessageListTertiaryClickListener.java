/*
 * Forwards a click to MessageListFragment by caseIndex: 0 calls onSelectBarToggleClick and any
 * other index calls onBottomEditBarClick, passing the fragment and the clicked view.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

public final class MessageListTertiaryClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public MessageListTertiaryClickListener(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onClick(View view) {
        // The index is fixed at construction, so each instance always calls the same handler.
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onSelectBarToggleClick(this.fragment, view);
            }
            break;
            default: {
                MessageListFragment.onBottomEditBarClick(this.fragment, view);
            }
        }
    }
}
