/*
 * Keeps the context, a string, an attachment and the presenter for one attachment click. On click
 * it passes them, with the view, to MessageContentPresenter.onAttachmentPreviewClick.
 */
package com.netease.android.flamingo.mail.message.detail.presenter;

import android.content.Context;
import android.view.View;

import com.netease.android.flamingo.mail.data.db.entity.MailAttachment;

public final class AttachmentClickListener implements View.OnClickListener {
    public final MessageContentPresenter presenter;
    public final MailAttachment attachment;
    public final Context context;
    public final String value;

    public AttachmentClickListener(Context context, String str, MailAttachment mailAttachment, MessageContentPresenter messageContentPresenter) {
        this.presenter = messageContentPresenter;
        this.attachment = mailAttachment;
        this.context = context;
        this.value = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The handler order is context, attachment, presenter, string, view. The constructor order
        // is context, string, attachment, presenter.
        MessageContentPresenter.onAttachmentPreviewClick(this.context, this.attachment, this.presenter, this.value, view);
    }
}
