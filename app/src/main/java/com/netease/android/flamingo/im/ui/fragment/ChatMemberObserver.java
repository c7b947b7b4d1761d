/*
 * Routes values from a LiveData stream to one of three static ChatFragment handlers, according to
 * the kind code chosen when the observer is built.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.KickMemberEvent;

import java.util.List;

public final class ChatMemberObserver implements Observer {

    public final int kind;

    public final ChatFragment fragment;

    public ChatMemberObserver(ChatFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        // Kind 0 takes a KickMemberEvent, kind 1 a LiveDataResult for the resume handler, and any
        // other kind a raw List for the emoji reply query handler.
        switch (this.kind) {
            case 0:
                ChatFragment.onKickMemberEvent(this.fragment, (KickMemberEvent) obj);
                return;
            case 1:
                ChatFragment.onResumeResult(this.fragment, (LiveDataResult) obj);
                return;
            default:
                ChatFragment.onQueryEmjReplyResult(this.fragment,  (List) obj);
        }
    }
}
