package com.netease.android.flamingo.clouddisk.ui.view;

import android.content.Context;
import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.common.account.db.RelatedAccount;
import com.netease.android.flamingo.common.export.clouddiskservice.model.MoreSheetData;
import com.netease.android.flamingo.customer.business.model.ContactContent;
import com.netease.android.flamingo.customer.business.model.CustomerModel;
import com.netease.android.flamingo.customer.business.ui.CustomerDetailsFragment;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.databinding.MailItemSenderBinding;
import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachmentItem;
import com.netease.android.flamingo.mail.message.detail.otherdetail.SimpleMessageAttachmentHelper;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;

/**
 * Shared click listener. kind selects the handler and decides what types target, item and extra
 * must have.
 */
public final class ItemClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object item;
    public final Object extra;

    public ItemClickActionListener(Object target, Object item, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // The casts are checked only on click, so passing the wrong argument type for a kind fails
        // with a ClassCastException then, not at construction.
        switch (kind) {
            case 0:
                AttachmentMoreBottomDialog.DialogAdapter.onItemClicked((AttachmentMoreBottomDialog)target, (AttachmentMoreBottomDialog.DialogAdapter)item, (MoreSheetData)extra, view);
                return;
            case 1:
                CustomerDetailsFragment.openContactDetail((CustomerDetailsFragment)target, (CustomerModel)item, (ContactContent)extra, view);
                return;
            case 2:
                // Here target only needs to be a Context, not a particular screen.
                SimpleMessageAttachmentHelper.onCloudAttachmentClicked((Context)target, (String)item, (CloudAttachmentItem)extra, view);
                return;
            case 3:
                // This handler takes extra first, then target and item, unlike the other kinds.
                MailMessageAdapter.onMessageItemClick((BaseViewHolder)extra, (MailMessageAdapter)target, (MessageListModel)item, view);
                return;
            // Every kind above 3, and any negative kind, lands here.
            default:
                ManagerSenderFragment.SenderAdapter.onEditNameClick((MailItemSenderBinding)target, (RelatedAccount)item, (ManagerSenderFragment.SenderAdapter)extra, view);
        }
    }
}
