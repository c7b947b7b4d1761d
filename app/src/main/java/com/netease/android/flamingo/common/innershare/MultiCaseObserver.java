/*
 * Lets one Observer class stand in for three callbacks. The mode fixed at construction picks the
 * static handler that gets each emitted value, and the three Object fields become that handler's
 * other arguments after casting. Mode 0 feeds MessageJumpRouter, mode 1 feeds MailMessageAdapter,
 * and every other value, negatives included, feeds MessageEventDispatcher.
 */
package com.netease.android.flamingo.common.innershare;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.core.http.Resource;
import com.netease.android.flamingo.mail.data.model.MessageListModel;
import com.netease.android.flamingo.mail.message.event.MessageEvent;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.message.receivermessage.event.MessageEventDispatcher;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Observer shared by several call sites; {@code mode} selects which handler receives the value.
 */
public final class MultiCaseObserver implements Observer {
    public final int mode;

    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    /**
     * Argument slots are positional, not typed: for mode 1 the adapter goes in secondArg and the
     * view holder in thirdArg, the reverse of their order in the handler call.
     */
    public MultiCaseObserver(Object firstArg, Object secondArg, int mode, Object thirdArg) {
        this.mode = mode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void onChanged(Object t) {
        // Casts happen only here, so a mismatched mode and argument set is not caught at
        // construction. It shows up only when a value is delivered, as a ClassCastException for a
        // wrongly typed non-null argument.
        switch (this.mode) {
            case 0:
                MessageJumpRouter.handleParseResult((Function0) this.firstArg,
                        (Function0) this.secondArg,
                        (Context) this.thirdArg,
                        (Resource) t);
                break;
            case 1:
                MailMessageAdapter.onItemResourceChanged((MessageListModel) this.firstArg,
                        (BaseViewHolder) this.thirdArg,
                        (MailMessageAdapter) this.secondArg,
                        (Resource) t);
                break;
            default:
                MessageEventDispatcher.dispatchMessageAction((List) this.firstArg,
                        (MessageEventDispatcher.ITrimFilterMessage) this.secondArg,
                        (MessageEventDispatcher.INewMessage) this.thirdArg,
                        (MessageEvent) t);
                break;
        }
    }
}
