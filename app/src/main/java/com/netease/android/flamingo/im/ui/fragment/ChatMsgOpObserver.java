/*
 * Passes observed values to one of two static ChatFragment handlers for message operations,
 * selected by the constructor's kind code.
 */
package com.netease.android.flamingo.im.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.event.MsgOpItemClickEvent;

public final class ChatMsgOpObserver implements Observer {

    public final int kind;

    public final ChatFragment fragment;

    public ChatMsgOpObserver(ChatFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        // Kind 0 expects a MsgOpItemClickEvent; all other kinds cast the value to a LiveDataResult
        // for the jump-click handler.
        switch (this.kind) {
            case 0:
                ChatFragment.onMsgOpItemClickEvent(this.fragment, (MsgOpItemClickEvent) obj);
                return;
            default:
                ChatFragment.onMsgJumpClickResult(this.fragment, (LiveDataResult)  obj);
                return;
        }
    }
}
