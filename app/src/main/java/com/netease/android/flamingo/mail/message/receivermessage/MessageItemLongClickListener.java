/*
 * Long-click listener for one message row that passes the captured view holder, adapter and
 * MessageListModel, plus the pressed view, to the adapter's static onItemLongClick.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.mail.data.model.MessageListModel;

public final class MessageItemLongClickListener implements View.OnLongClickListener {
    public final MailMessageAdapter adapter;
    public final MessageListModel model;
    public final BaseViewHolder viewHolder;

    public MessageItemLongClickListener(BaseViewHolder viewHolder, MessageListModel model, MailMessageAdapter mailMessageAdapter) {
        this.adapter = mailMessageAdapter;
        this.model = model;
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Its boolean goes back to Android: true marks the long press as consumed.
        return MailMessageAdapter.onItemLongClick(viewHolder, this.adapter, this.model, view);
    }
}
