/*
 * Sends each observed value to one of three static ChatFragment handlers, picked by the kind code
 * set at construction; the value's runtime type must match the chosen handler.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.MsgOpEmojiClickEvent;

public final class ChatMultiObserver implements Observer {

    public final int kind;

    public final ChatFragment fragment;

    public ChatMultiObserver(ChatFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        // Kind 0 gets a LiveDataResult for the @-message acknowledgement handler, kind 1 a
        // MsgOpEmojiClickEvent, and every other kind a Resource for the inner share URL handler.
        switch (this.kind) {
            case 0:
                ChatFragment.onAtMsgAckDetailResult(this.fragment, (com.netease.android.flamingo.im.bean.LiveDataResult)  obj);
                return;
            case 1:
                ChatFragment.onMsgOpEmojiClickEvent(this.fragment, (MsgOpEmojiClickEvent) obj);
                return;
            default:
                ChatFragment.onInnerShareUrlParsed(this.fragment, (com.netease.android.core.http.Resource) obj);
        }
    }
}
