/*
 * View click listener that carries three extra objects and routes each click to one of five static
 * handlers by an integer type fixed at construction. The roles of target, callback and callback2
 * differ per arm. Each is cast when the click happens, and the clicked view is always passed last.
 */
package com.netease.android.flamingo.calender.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.calender.model.MeetingListItem;
import com.netease.android.flamingo.common.dialog.SiriusDialog;
import com.netease.android.flamingo.contact.view.DynamicEmailLayout;
import com.netease.android.flamingo.customer.business.databinding.CusbItemCustomerBinding;
import com.netease.android.flamingo.customer.business.model.CustomerModel;
import com.netease.android.flamingo.customer.business.ui.CustomerAdapter;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;

import kotlin.jvm.functions.Function2;

public final class CustomerItemClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object callback;
    public final Object callback2;

    /**
     * callback2 is the last constructor argument, after type, even though it is stored alongside
     * the other objects.
     */
    public CustomerItemClickListener(Object target, Object callback, int type, Object callback2) {
        this.type = type;
        this.target = target;
        this.callback = callback;
        this.callback2 = callback2;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // The meeting room arm expects a StringBuilder as callback2 and passes it after the
            // list item.
            case 0: MeetingRoomAdapter.doBindClick((MeetingRoomAdapter) target, (MeetingListItem) callback, (StringBuilder) callback2, view); break;
            // target is the input field, callback a two-argument function and callback2 the
            // dialog.
            case 1: SiriusDialog.onInputConfirm((EditText) target, (Function2) callback, (Dialog) callback2, view); break;
            case 2: DynamicEmailLayout.onEmailItemDeleteClick((DynamicEmailLayout) target, (SwipeMenuLayoutAndRight) callback, (String) callback2, view); break;
            case 3: CustomerAdapter.onMoreClick((CusbItemCustomerBinding) target, (CustomerAdapter) callback, (CustomerModel) callback2, view); break;
            // Catch-all for every type except 0 to 3. It passes callback2, expected to be a
            // BaseViewHolder, first and the adapter target second, an order unlike the other arms.
            default: MailMessageAdapter.onItemActionClick((BaseViewHolder) callback2, (MailMessageAdapter) target, (MessageListModel) callback, view); break;
        }
    }
}
