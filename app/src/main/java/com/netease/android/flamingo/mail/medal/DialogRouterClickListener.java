/*
 * Routes a dialog button click to one of two static handlers using an int fixed at construction.
 * Selector 0 goes to the exit-dialog cancel handler, and every other value, such as 1 or -3, goes
 * to the signature delete-cancel handler, with both dialog arguments passed on unchanged.
 */
package com.netease.android.flamingo.mail.medal;

import android.content.DialogInterface;

import com.netease.android.flamingo.mail.signature.SignatureActivity;

/** Forwards a dialog button click to the handler chosen by {@code selector}. */
public final class DialogRouterClickListener implements DialogInterface.OnClickListener {

    public final int selector;

    public DialogRouterClickListener(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        switch (selector) {

            case 0:
                CommendatoryComposeActivity.onExitDialogCancel(di, i); return;

            default:
                SignatureActivity.onDeleteCancelClick(di, i); return;
        }
    }
}
