/*
 * Does the same capture as the plain click listener, but for the listener.OnViewClickListener
 * callback. It forwards the string, the activity and the clicked view to
 * MessageDetailActivity$markAsDefer$2.onDeferViewClick.
 */
package com.netease.android.flamingo.mail.message.detail;

import android.view.View;

import listener.OnViewClickListener;

public final class MarkAsDeferViewListener implements OnViewClickListener {
    public final MessageDetailActivity activity;
    public final String value;

    public MarkAsDeferViewListener(MessageDetailActivity messageDetailActivity, String str) {
        this.activity = messageDetailActivity;
        this.value = str;
    }

    @Override // listener.OnViewClickListener
    public final void onViewClick(View view) {
        // The argument order is string, activity, view, which differs from the constructor's
        // activity, string order.
        MessageDetailActivity$markAsDefer$2.onDeferViewClick(this.value, this.activity, view);
    }
}
