package com.netease.android.flamingo.calender.ui.create;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.message.writemessage.ManagerSenderFragment;

// Shared observer; kind selects which handler receives the changed value.
public final class DispatchingChangeObserver implements Observer {
    /**
     * Selects the handler in onChanged. Only 20 has a case; any other value is ignored.
     */
    public final int kind;
    public final Object target;

    public DispatchingChangeObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The changed value is cast unchecked to the type the case expects. A source that delivers a
     * different type throws ClassCastException here rather than in the handler. A null value
     * passes the cast and reaches the handler as null.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (kind) {
            case 20:
                ManagerSenderFragment.onSetDefaultSenderResult((ManagerSenderFragment) target, (Resource) obj);
                return;
        }
    }
}
