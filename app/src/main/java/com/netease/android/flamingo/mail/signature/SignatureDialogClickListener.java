/*
 * Dialog button listener that passes the dialog and the clicked button index on to one of two
 * signature editing activities, picked by kind, with the stored activity cast to that class.
 */
package com.netease.android.flamingo.mail.signature;

import android.content.DialogInterface;

import com.netease.android.flamingo.common.ui.SiriusBaseActivity;

public final class SignatureDialogClickListener implements DialogInterface.OnClickListener {
    public final SiriusBaseActivity activity;
    public final int kind;

    public SignatureDialogClickListener(SiriusBaseActivity siriusBaseActivity, int i) {
        this.kind = i;
        this.activity = siriusBaseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is passed on unchanged; kind 0 targets SignatureEditActivity, any other
        // kind SignatureHtmlEditActivity.
        switch (this.kind) {
            case 0:
                SignatureEditActivity.onDialogClick((SignatureEditActivity) this.activity, dialogInterface, i);
                return;
            default:
                SignatureHtmlEditActivity.onDialogClick((SignatureHtmlEditActivity) this.activity, dialogInterface, i);
                return;
        }
    }
}
