/*
 * Observer that forwards each emitted LiveData value, cast to Resource, to one of two static
 * handlers chosen by kind, along with the three objects captured at construction.
 */
package com.netease.android.flamingo.clouddisk.ui.view;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.clouddisk.ui.model.ListShowItem;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;

import kotlin.jvm.functions.Function1;

public final class ListResourceObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Object other;
    public final Object extra;

    public ListResourceObserver(Object target, Object other, int i, Object extra) {
       this.kind = i;
       this.target = target;
       this.other = other;
       this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                MoreBottomDialog.relayDetailResult((MoreBottomDialog)target, (Function1)other, (ListShowItem)extra, (Resource)obj);
                return;
            default:
                // The default arm passes extra before other. Here other must be the
                // MailMessageAdapter, extra the view holder and target the message model.
                MailMessageAdapter.onMessageResourceResult((MessageListModel)target, (BaseViewHolder)extra, (MailMessageAdapter)other, (Resource)obj);
        }
    }
}
