/*
 * Forwards a dialog button click to one of two handlers chosen by kind. It holds no target, so
 * both handlers get only the dialog and the button index.
 */
package com.netease.android.flamingo.login;

import android.content.DialogInterface;

import com.netease.android.flamingo.mail.signature.SignatureHtmlEditActivity;

/** Dialog button listener; kind selects which handler receives the click. */
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {

    public final int kind;

    public DialogClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                LoginFragment$accountListener$1.dismissDialog(dialogInterface, i);
                return;
            // Every kind except 0 reaches this branch.
            default:
                SignatureHtmlEditActivity.onDeleteCancelled(dialogInterface, i);
                return;
        }
    }
}
