package com.netease.android.flamingo.clouddisk.ui.view;

import android.view.View;

import com.netease.android.flamingo.common.account.db.RelatedAccount;
import com.netease.android.flamingo.mail.databinding.MailItemSenderBinding;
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
            // Its only caller (ManagerSenderFragment) passes 4; the handlers of the other kinds are
            // private members or lambdas of their own classes, so those arms were dropped.
            default:
                ManagerSenderFragment.SenderAdapter.onEditNameClick((MailItemSenderBinding)target, (RelatedAccount)item, (ManagerSenderFragment.SenderAdapter)extra, view);
        }
    }
}
