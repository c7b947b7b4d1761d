/*
 * Routes a view click to one of three static handlers chosen by an integer kind. It passes along
 * the owner, arg and serializable data captured at construction, with the clicked view last.
 */
package com.netease.android.flamingo.calender.ui.create.dialog;

import android.content.Context;
import android.view.View;

import com.netease.android.flamingo.calender.model.CalendarColorModel;
import com.netease.android.flamingo.mail.message.detail.attachment.AttachmentPreviewActivity;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem;
import com.netease.android.flamingo.mail.message.detail.presenter.MessageContentPresenter;

import java.io.Serializable;

// Click listener shared by several lambdas: the kind selects which owner's static handler
// receives the captured owner/arg/data together with the clicked view.
public final class DialogClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Serializable data;

    /**
     * Parameter order differs from field order: data comes second, before owner and arg.
     */
    public DialogClickDispatcher(int kind, Serializable data, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the colour adapter and kind 1 to the attachment options. Every other
        // value falls to the cloud-attachment preview, so an unlisted kind still casts owner to
        // Context and data to CloudAttachmentItem, and mismatched types throw ClassCastException.
        switch (kind) {
            case 0:
                CalendarColorSheetDialog.ColorAdapter.onItemClick((CalendarColorSheetDialog) owner, (CalendarColorSheetDialog.ColorAdapter) arg, (CalendarColorModel) data, view);
                return;
            case 1:
                AttachmentPreviewActivity.onOptionsClick((AttachmentPreviewActivity) owner, (String) arg, (String) data, view);
                return;
            default:
                MessageContentPresenter.onCloudAttachmentPreviewClick((Context) owner, (String) arg, (CloudAttachmentItem) data, view);
                return;
        }
    }
}
