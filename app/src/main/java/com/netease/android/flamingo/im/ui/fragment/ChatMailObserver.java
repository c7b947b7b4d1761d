/*
 * Forwards LiveData values to one of two static ChatFragment handlers, selected by the kind code
 * fixed in the constructor.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.MailMsgChangeEvent;

public final class ChatMailObserver implements Observer {

    public final int kind;

    public final ChatFragment fragment;

    public ChatMailObserver(ChatFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 handles a media send result as a LiveDataResult; any other kind expects a
        // MailMsgChangeEvent, so the observer must be attached to a stream of that type.
        switch (this.kind) {
            case 0:
                ChatFragment.onSendMediaResult(this.fragment, (com.netease.android.flamingo.im.bean.LiveDataResult) obj);
                return;
            default:
                ChatFragment.onMailMsgChangeEvent(this.fragment,  (MailMsgChangeEvent) obj);
                return;
        }
    }
}
