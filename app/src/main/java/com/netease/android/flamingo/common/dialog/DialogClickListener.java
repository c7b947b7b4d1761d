/*
 * Routes a dialog button click to one of two static handlers, chosen by the mode fixed at
 * construction. Mode 0 goes to DialogHelperKt.invokeCancelClick and any other value goes to
 * CommendatoryComposeActivity.onExitDialogConfirm, each getting the stored Function0 plus the
 * dialog and the button index.
 */
package com.netease.android.flamingo.common.dialog;

import android.content.DialogInterface;

import com.netease.android.flamingo.mail.medal.CommendatoryComposeActivity;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final Function0 callback;

    public DialogClickListener(Function0 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                DialogHelperKt.invokeCancelClick(callback, dialog, which);
                break;
            default:
                CommendatoryComposeActivity.onExitDialogConfirm(callback, dialog, which);
                break;
        }
    }
}
