/*
 * Click listener for one message row that hands the captured view holder, adapter and
 * MessageListModel, plus the clicked view, to the adapter's static onItemClick. The model is the
 * one given at construction; nothing is re-read when the click happens.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.mail.data.model.MessageListModel;

public final class MessageItemClickListener implements View.OnClickListener {
    public final MailMessageAdapter adapter;
    public final MessageListModel model;
    public final BaseViewHolder viewHolder;

    public MessageItemClickListener(BaseViewHolder viewHolder, MessageListModel model, MailMessageAdapter mailMessageAdapter) {
        this.adapter = mailMessageAdapter;
        this.model = model;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        MailMessageAdapter.onItemClick(this.viewHolder, this.adapter, this.model, view);
    }
}
