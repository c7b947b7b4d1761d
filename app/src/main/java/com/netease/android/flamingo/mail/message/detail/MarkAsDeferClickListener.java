/*
 * Stores a MessageDetailActivity and a string when it is built. On a view click it hands both,
 * with the clicked view, to MessageDetailActivity$markAsDefer$2.onDeferClick.
 */
package com.netease.android.flamingo.mail.message.detail;

import android.view.View;

public final class MarkAsDeferClickListener implements View.OnClickListener {
    public final MessageDetailActivity activity;
    public final String value;

    public MarkAsDeferClickListener(MessageDetailActivity messageDetailActivity, String str) {
        this.activity = messageDetailActivity;
        this.value = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The handler takes the string first and the activity second, the reverse of the
        // constructor order.
        MessageDetailActivity$markAsDefer$2.onDeferClick(this.value, this.activity, view);
    }
}
