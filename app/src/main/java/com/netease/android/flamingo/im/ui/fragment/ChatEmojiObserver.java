/*
 * Bridges a LiveData stream to one of two static ChatFragment handlers, chosen by the kind code
 * given at construction.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.EmjReplyChangeNotInChatEvent;

public final class ChatEmojiObserver implements Observer {

    public final int kind;

    public final ChatFragment fragment;

    public ChatEmojiObserver(ChatFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Kind 0 expects an EmjReplyChangeNotInChatEvent; every other kind is treated as a
        // LiveDataResult, and a value of another type fails its cast.
        switch (this.kind) {
            case 0:
                ChatFragment.onEmjReplyChangeNotInChatEvent(this.fragment, (EmjReplyChangeNotInChatEvent) obj);
                return;
            default:
                ChatFragment.onTemplate2FooterStatusResult(this.fragment, (LiveDataResult)  obj);
        }
    }
}
