/*
 * Click listener that captures a row position, view holder, MailInfoViewModel, MessageListModel,
 * LifecycleOwner, StickTopListener and adapter at construction. On click it hands all seven, plus
 * the clicked view, to MessageCellHelper.onTopOptClick. Nothing is computed here; the helper
 * decides what the click does.
 */
package com.netease.android.flamingo.mail.message.receivermessage;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.viewmodels.MailInfoViewModel;

public final class StickTopClickListener implements View.OnClickListener {
    /**
     * Stored once, so the helper receives the position given when the listener was built, even if
     * the row later moves.
     */
    public final int position;
    public final BaseViewHolder viewHolder;
    public final MailInfoViewModel viewModel;
    public final MessageListModel model;
    public final LifecycleOwner owner;
    public final MessageCellHelper.StickTopListener stickTopListener;
    public final MailMessageAdapter adapter;

    public StickTopClickListener(MailMessageAdapter mailMessageAdapter, LifecycleOwner owner, MailInfoViewModel mailInfoViewModel, int position, BaseViewHolder viewHolder, MessageListModel model, MessageCellHelper.StickTopListener stickTopListener) {
        this.position = position;
        this.viewHolder = viewHolder;
        this.viewModel = mailInfoViewModel;
        this.model = model;
        this.owner = owner;
        this.stickTopListener = stickTopListener;
        this.adapter = mailMessageAdapter;
    }

    @Override
    public final void onClick(View view) {
        // The argument order differs from the constructor's and follows onTopOptClick's
        // parameters.
        MessageCellHelper.onTopOptClick(this.position, this.viewHolder, this.viewModel, this.model, this.owner, this.stickTopListener, this.adapter, view);
    }
}
