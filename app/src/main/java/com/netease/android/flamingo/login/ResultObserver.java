/*
 * Observes LiveData of Resource values and passes each one, with three captured objects, to one of
 * three handlers selected by kind. The handlers read the slots in different orders and types.
 * Correct behaviour rests on the builder matching slot contents to the kind.
 */
package com.netease.android.flamingo.login;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter$dragFromLeftToRight$1;

/** Resource observer; kind selects which handler receives the result. */
public final class ResultObserver implements Observer {

    public final Object first;

    public final Object second;

    public final Object third;

    public final int kind;

    /**
     * Arguments arrive as first, second, kind, third, so kind is not the first parameter.
     */
    public ResultObserver(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                // Kind 0 reads the second and third slots as strings for the LoginFragment in the
                // first.
                LoginFragment.onBindInfoResult((LoginFragment) first, (String) second, (String) third, (Resource) o);
                return;
            case 1:
                // For kind 1 the second slot holds the adapter and the third the view holder.
                ContactMessageAdapter.onRedFlagResult((MessageListModel) first, (ContactMessageAdapter) second, (BaseViewHolder) third, (Resource) o);
                return;
            default:
                // The default passes third before second. Second must be the MailMessageAdapter
                // and third the view holder, the same slot layout as kind 1, though this handler
                // takes them in the opposite order.
                MailMessageAdapter$dragFromLeftToRight$1
.applyReadStateResult((MessageListModel) first, (BaseViewHolder) third, (MailMessageAdapter) second, (Resource) o);
                return;
        }
    }
}
