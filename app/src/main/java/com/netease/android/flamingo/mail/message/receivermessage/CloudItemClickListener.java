/*
 * Forwards a view click to one of three static MessageListFragment handlers, chosen by the
 * caseIndex fixed at construction: 0 runs onFilterRefreshClick, 1 runs onToolbarBackClick, and
 * every other value runs onBottomEditFourthButtonClick. The fragment and the clicked view are
 * passed through as given.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

public final class CloudItemClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final MessageListFragment fragment;

    public CloudItemClickListener(MessageListFragment messageListFragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = messageListFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                MessageListFragment.onFilterRefreshClick(this.fragment, view);
            }
            break;
            case 1: {
                MessageListFragment.onToolbarBackClick(this.fragment, view);
            }
            break;
            default: {
                MessageListFragment.onBottomEditFourthButtonClick(this.fragment, view);
            }
        }
    }
}
