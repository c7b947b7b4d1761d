/*
 * Receives LiveData updates and forwards each new value to one of two handlers chosen by kind. The
 * host, a boolean flag and a captured payload are fixed at construction and passed along with the
 * value.
 */
package com.netease.android.flamingo.contact;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.im.bean.SessionItem;
import com.netease.android.flamingo.im.ui.fragment.BaseSessionListFragment;

import java.util.List;

public final class ContactListObserver implements Observer {
    public final int kind;
    public final Object host;
    /**
     * Flag and payload pass through untouched, so their meaning is decided by whichever handler
     * receives them.
     */
    public final boolean flag;
    public final Object payload;

    public ContactListObserver(int kind, Object host, boolean flag, Object payload) {
        this.kind = kind;
        this.host = host;
        this.flag = flag;
        this.payload = payload;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Kind 0 expects a contact-create activity host, a List payload and a List value. Any
        // other kind expects a session-list fragment host, a SessionItem payload and a Boolean
        // value, so mismatched types throw at the casts.
        switch (this.kind) {
            case 0:
                CreateContactActivity.onContactGroupsLoaded((CreateContactActivity) this.host, this.flag, (List) this.payload, (List) value);
                return;
            default:
                BaseSessionListFragment.onStickTopResult((BaseSessionListFragment) this.host, this.flag, (SessionItem) this.payload, (Boolean) value);
                return;
        }
    }
}
