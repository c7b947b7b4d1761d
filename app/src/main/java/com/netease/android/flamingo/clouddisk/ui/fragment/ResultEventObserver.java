/*
 * Forwards emitted values with no captured state: type 0 passes a Resource to
 * CorporateSpaceFragment, and any other type passes an Integer to MessageEventDispatcher.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;

public final class ResultEventObserver implements Observer {
    // Selects which handler onChanged forwards to.
    public final int type;

    public ResultEventObserver(int type) {
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0:
                CorporateSpaceFragment.corporateRemind$lambda$0((Resource) value);
                return;
            default:
                // The value is cast to Integer, so the observed source must emit Integer values.
                MessageEventDispatcher.onShowUnTodoCount$lambda$0((Integer) value);
                return;
        }
    }
}
