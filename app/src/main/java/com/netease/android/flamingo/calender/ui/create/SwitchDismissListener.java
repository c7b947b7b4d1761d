/*
 * Sends a dialog's dismissal to one of two static handlers chosen by kind, passing the captured
 * target and the dismissed dialog.
 */
package com.netease.android.flamingo.calender.ui.create;

import android.content.DialogInterface;

import com.netease.android.flamingo.common.account.LoginTipsHelper;

import kotlin.jvm.functions.Function0;

// Shared dismiss listener; kind selects which handler receives the dismissal.
public final class SwitchDismissListener implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public SwitchDismissListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                NewSchedulerActivity.onDialogDismiss((NewSchedulerActivity) target, dialogInterface);
                return;
            // Every kind except 0 lands here, so target must then be a Function0, or the cast
            // throws when the dialog closes.
            default:
                LoginTipsHelper.dispatchDismiss((Function0) target, dialogInterface);
                return;
        }
    }
}
