/*
 * Turns one Android dialog click into a call to one of two static handlers. The type code fixed at
 * construction picks the handler, and the dialog and the button index pass through unchanged.
 */
package com.netease.android.flamingo.mail.message.detail;

import android.content.DialogInterface;

import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public DialogClickListener(int i) {
        this.type = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only 0 reaches MessageDetailMenuView.dismissDialog; every other value, including
        // negative ones, goes to MessageComposeActivity.onDeletePraiseConfirm.
        switch (this.type) {
            case 0:
                MessageDetailMenuView.dismissDialog(dialogInterface, i);
                return;
            default:
                MessageComposeActivity.onDeletePraiseConfirm(dialogInterface, i);
                return;
        }
    }
}
