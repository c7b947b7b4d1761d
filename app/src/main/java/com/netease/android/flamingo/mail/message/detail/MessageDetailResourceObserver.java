/*
 * Passes each observed value to one of two static MessageDetailActivity result callbacks, chosen
 * by a type code. The emitted value is cast to Resource and forwarded together with the captured
 * activity.
 */
package com.netease.android.flamingo.mail.message.detail;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class MessageDetailResourceObserver implements Observer {
    public final int type;

    public MessageDetailResourceObserver(MessageDetailActivity messageDetailActivity, int i) {
        this.type = i;
        this.activity = messageDetailActivity;
    }

    public final MessageDetailActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Observer is used as a raw type, so onChanged receives Object. An emission that is not a
        // Resource throws ClassCastException in either branch. Code 0 goes to
        // onSetTagsToConvResult, and every other code goes to onSetTagsToMailsResult.
        switch (this.type) {
            case 0:
                MessageDetailActivity.onSetTagsToConvResult(this.activity, (Resource) obj);
                return;
            default:
                MessageDetailActivity.onSetTagsToMailsResult(this.activity, (Resource) obj);
                return;
        }
    }
}
