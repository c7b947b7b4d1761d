/*
 * Routes a LiveDataResult emission to either a ReplyDetailActivity or a ChatFragment handler,
 * chosen by caseIndex, along with the chat message item captured at construction.
 */
package com.netease.android.flamingo.im.ui.activity;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.ChatMsgItem;
import com.netease.android.flamingo.im.bean.LiveDataResult;
import com.netease.android.flamingo.im.ui.fragment.ChatFragment;

public final class ChatMsgObserver implements Observer {
    public final int caseIndex;
    public final Object target;
    public final ChatMsgItem msgItem;

    public ChatMsgObserver(Object target, ChatMsgItem msgItem, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.msgItem = msgItem;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseIndex) {
            case 0:
                ReplyDetailActivity.onRevokeResult((ReplyDetailActivity) this.target, this.msgItem, (LiveDataResult) obj);
                return;
            default:
                // The argument order differs from case 0: the message item comes before the
                // fragment here. The target must be a ChatFragment for any nonzero caseIndex.
                ChatFragment.onVideoMsgCancelResult(this.msgItem, (ChatFragment) this.target, (LiveDataResult) obj);
                return;
        }
    }
}
