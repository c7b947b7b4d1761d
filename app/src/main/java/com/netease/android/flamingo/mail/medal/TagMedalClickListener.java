/*
 * Routes a click to one of two static handlers, each taking two stored objects plus the clicked
 * view. Selector 0 calls the corner-tag handler with the receiver as the tag view and the argument
 * as its listener. Any other selector calls the medal list item handler with the receiver as the
 * activity and the argument as the medal.
 */
package com.netease.android.flamingo.mail.medal;

import android.view.KeyEvent;
import android.view.View;

/** Forwards a click to the handler chosen by {@code selector}, passing {@code receiver} and {@code argument} along. */
public final class TagMedalClickListener implements View.OnClickListener {

    public final int selector;
    public final Object argument;
    public final KeyEvent.Callback receiver;

    public TagMedalClickListener(KeyEvent.Callback receiver, Object argument, int selector) {
        this.selector = selector;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {

            case 0:
                TagGroup.CornerTagView.onCornerTagClick(
                    (TagGroup.CornerTagView) receiver,
                    (TagGroup.CornerTagListener) argument,
                    view
                );
                return;

            default:
                MedalListActivity.MedalListAdapter.onItemClicked(
                    (MedalListActivity) receiver,
                    (MedalInfo) argument,
                    view
                );
                return;
        }
    }
}
