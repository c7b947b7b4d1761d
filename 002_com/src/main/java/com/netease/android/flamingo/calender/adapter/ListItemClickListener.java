package com.netease.android.flamingo.calender.adapter;

import android.app.Dialog;
import android.view.View;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.calender.model.ScheduleListItem;
import com.netease.android.flamingo.calender.model.ScheduleRealItem;
import com.netease.android.flamingo.clouddisk.ui.model.DetailInfoData;
import com.netease.android.flamingo.clouddisk.ui.view.DetailInfoBottomDialog;
import com.netease.android.flamingo.common.account.db.RelatedAccount;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.customer.business.cardcase.CardCaseModel;
import com.netease.android.flamingo.customer.business.cardcase.CardDetailsActivity;
import com.netease.android.flamingo.customer.business.databinding.CusbCardDetailsBinding;
import com.netease.android.flamingo.im.databinding.ImTeamCreateDialogBinding;
import com.netease.android.flamingo.im.mail_team.MailTeamCreatorKt;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.databinding.MailItemSenderBinding;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;

import kotlin.jvm.functions.Function0;

/**
 * Three captured values plus the clicked view are dispatched by type. Each handler defines its own
 * order for them.
 */
public final class ListItemClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object callback;
    public final Object callback2;

    /**
     * type is the third parameter, between callback and callback2. Swapping neighbouring arguments
     * compiles but fails on the casts at click time.
     */
    public ListItemClickListener(Object target, Object callback, int type, Object callback2) {
        this.type = type;
        this.target = target;
        this.callback = callback;
        this.callback2 = callback2;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: ListCalendarAdapter.openScheduleDetail((ScheduleListItem) target, (ScheduleRealItem) callback, (BaseViewHolder) callback2, view); break;
            case 1: DetailInfoBottomDialog.DialogAdapter.onItemClick((DetailInfoBottomDialog) target, (DetailInfoData) callback, (DetailInfoBottomDialog.DialogAdapter) callback2, view); break;
            case 2: ContactDetailsActivity.onEmailItemClick((ContactDetailsActivity) target, (ContactUiModel) callback, (String) callback2, view); break;
            case 3: CardDetailsActivity.onWebsiteClick((CardCaseModel) target, (CardDetailsActivity) callback, (CusbCardDetailsBinding) callback2, view); break;
            case 4: MailTeamCreatorKt.onConfirmDialogOk((Dialog) target, (Function0) callback, (ImTeamCreateDialogBinding) callback2, view); break;
            case 5: ContactMessageAdapter.onRedFlagClick((ContactMessageAdapter) target, (MessageListModel) callback, (BaseViewHolder) callback2, view); break;
            // Case 6 passes callback2, a view holder, first. The handler takes the holder before
            // the adapter and model.
            case 6: MailMessageAdapter.onItemClick((BaseViewHolder) callback2, (MailMessageAdapter) target, (MessageListModel) callback, view); break;
            // The default passes callback2 before callback. It also catches every type value above
            // 6 and any negative value.
            default: ManagerSenderFragment.SenderAdapter.onDefaultSenderClick((MailItemSenderBinding) target, (RelatedAccount) callback2, (ManagerSenderFragment.SenderAdapter) callback, view); break;
        }
    }
}
