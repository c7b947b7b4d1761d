package com.netease.android.flamingo.calender.adapter;

import android.view.View;

import com.netease.android.flamingo.common.account.db.RelatedAccount;
import com.netease.android.flamingo.contact.business.ContactDetailsActivity;
import com.netease.android.flamingo.contact.data.ContactUiModel;
import com.netease.android.flamingo.mail.databinding.MailItemSenderBinding;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;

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
            case 2: ContactDetailsActivity.onEmailItemClick((ContactDetailsActivity) target, (ContactUiModel) callback, (String) callback2, view); break;
            // Its only caller (ManagerSenderFragment) passes 7; the handlers of the other kinds
            // are private members or lambdas of their own classes, so those arms were dropped.
            // The default passes callback2 before callback. It catches every type value but 2.
            default: ManagerSenderFragment.SenderAdapter.onDefaultSenderClick((MailItemSenderBinding) target, (RelatedAccount) callback2, (ManagerSenderFragment.SenderAdapter) callback, view); break;
        }
    }
}
