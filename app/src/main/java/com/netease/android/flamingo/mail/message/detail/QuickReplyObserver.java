/*
 * Passes observed values to MessageDetailActivity callbacks chosen by a type code. Code 0 expects
 * a QuickReplyViewModel.ReplyViewResponse, and every other code expects a Resource.
 */
package com.netease.android.flamingo.mail.message.detail;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.viewmodels.QuickReplyViewModel;

public final class QuickReplyObserver implements Observer {
    public final int type;

    public QuickReplyObserver(MessageDetailActivity messageDetailActivity, int i) {
        this.type = i;
        this.activity = messageDetailActivity;
    }

    public final MessageDetailActivity activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The two branches cast to different types. A type code paired with the wrong LiveData
        // source therefore throws ClassCastException on the first emission, not when the observer
        // is registered.
        switch (this.type) {
            case 0:
                MessageDetailActivity.onReplyThumbResult(this.activity, (QuickReplyViewModel.ReplyViewResponse) obj);
                return;
            default:
                MessageDetailActivity.onTrustResult(this.activity, (Resource) obj);
                return;
        }
    }
}
