/*
 * Observes LiveData of Resource values and hands each emitted value, with four captured values, to
 * one of two handlers chosen by kind. The four slots are untyped and each branch casts them
 * differently. The builder must therefore fill them in the order the chosen handler reads them.
 */
package com.netease.android.flamingo.login;

import android.view.View;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter$dealLater$2$1;

/** Resource observer; kind selects which handler receives the result. */
public final class ResourceObserver implements Observer {

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final int kind;

    /**
     * Kind comes first here, unlike ResultObserver, where it is the third argument.
     */
    public ResourceObserver(int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                // Kind 0 reads the three later slots as strings and casts the emitted value to
                // Resource.
                LoginFragment.onLoginResult((LoginFragment) first, (String) second, (String) third, (String) fourth, (Resource) o);
                return;
            default:
                // Any other kind expects a message model, view holder, adapter and view, in that
                // slot order.
                MailMessageAdapter$dealLater$2$1.handleDeferResult((MessageListModel) first, (BaseViewHolder) second, (MailMessageAdapter) third, (View) fourth, (Resource) o);
                return;
        }
    }
}
