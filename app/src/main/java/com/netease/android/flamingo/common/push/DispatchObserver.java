/*
 * Wraps three LiveData callbacks in one Observer class, where the kind passed to the constructor
 * fixes which handler receives every emitted value.
 */
package com.netease.android.flamingo.common.push;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.im.ui.fragment.BaseSessionListFragment;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;

// Forwards LiveData updates to one of several static handlers, chosen by kind.
public final class DispatchObserver implements Observer {
    public final int kind;

    public DispatchObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:
                MPush.onFpFetched((Resource) t);
                break;

            case 1:
                BaseSessionListFragment.onSessionDeleteResult((Boolean) t);
                break;

            // Any kind besides 0 and 1 lands here, so the value must be an Integer or the cast
            // throws ClassCastException.
            default:
                MessageEventDispatcher.onTodoCountDismissed((Integer) t);
                break;
        }
    }
}
