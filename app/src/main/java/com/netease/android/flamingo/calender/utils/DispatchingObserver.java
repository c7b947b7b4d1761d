package com.netease.android.flamingo.calender.utils;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.calender.viewmodels.TimeResult;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;

/**
 * A single Observer class whose behaviour is chosen by kind.
 */
public final class DispatchingObserver
implements Observer {
    public final int kind;

    public DispatchingObserver(int n) {
        this.kind = n;
    }

    @Override
    public final void onChanged(Object object) {
        // Kind 0 expects a TimeResult. Any other kind expects an Integer, and a different type
        // throws ClassCastException.
        switch (this.kind) {
            default: {
                MessageEventDispatcher.onTodoCountReset((Integer)object);
                return;
            }
            case 0: 
        }
        CalendarManager.onTimeResult((TimeResult)object);
    }
}
