/*
 * One object serving as several unrelated single-method callbacks, each forwarding its arguments
 * unchanged to a static method elsewhere: a Sentry transaction-finished hook, a swipe-menu drag
 * listener, a picker formatter, a picker layout interceptor and the e_2.a transform. Every method
 * except transform behaves the same for any kind.
 */
package com.netease.android.core.apm.activityload;

import android.view.View;
import android.widget.LinearLayout;

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.common.ui.views.pickerview.picker.BasePicker;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.PickerView;
import com.netease.android.flamingo.mail.message.receivermessage.MailMessageAdapter;
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog;
import com.netease.android.flamingo.todo.ui.view.AllDayAlertTimePickerView;
import com.netease.nimlib.d.c.g.m_2;
import com.netease.nimlib.r.e_2;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.SessionMsgDeleteOption;

import io.sentry.ITransaction;
import io.sentry.TransactionFinishedCallback;

/**
 * Shared callback implementation; {@code kind} selects the transform.
 */
public final class ActivityLoadCallbacks implements TransactionFinishedCallback, SwipeMenuLayoutAndRight.LeftDragListener, BasePicker.Interceptor, BasePickerView.Formatter, e_2.a {

    /**
     * Set once in the constructor and compared only against 4, inside transform.
     */
    public final int kind;

    public ActivityLoadCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(final ITransaction transaction) {
        // Delegates to the integration's empty finished callback, so a finished transaction
        // triggers nothing.
        ActivityLoadLifecycleIntegration.ignoreTransaction(transaction);
    }

    @Override
    public final void onLeftStateChange(boolean state, View view) {
        MailMessageAdapter.handleLeftStateChange(view, state);

    }

    @Override
    public final Object transform(Object value) {
        switch (kind) {
            // Kind 4 reads the value as a nimlib push packet and builds a SessionMsgDeleteOption
            // from it; any other kind, for example 0, casts the value to MsgTypeEnum and passes it
            // to m_2.d, so a value of the wrong type throws ClassCastException.
            case 4:
                return SessionMsgDeleteOption.fromProperty((com.netease.nimlib.push.packet.b.c) value);
            default:
                return m_2.d((MsgTypeEnum) value);
        }
    }

    @Override
    public final CharSequence format(BasePickerView basePickerView, int position, CharSequence charSequence) {
        return AllDayAlertTimePickerView.formatAlertTip(basePickerView, position, charSequence);
    }

    @Override
    public final void intercept(PickerView pickerView, LinearLayout.LayoutParams layoutParams) {
        LaterTimePickerSheetDialog.setPickerTextColor(pickerView, layoutParams);
    }
}
