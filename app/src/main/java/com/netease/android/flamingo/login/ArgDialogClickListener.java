/*
 * Forwards a dialog button click, with the stored target and text, to one of two handlers chosen
 * by kind. The target is cast per branch, so its runtime type must match the kind.
 */
package com.netease.android.flamingo.login;

import android.content.DialogInterface;

import com.netease.android.flamingo.setting.BlackWhiteListActivity;

/** Dialog button listener carrying a target and a text; kind selects the handler. */
public final class ArgDialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;

    public final String text;

    public final int kind;

    public ArgDialogClickListener(int kind, Object target, String text) {
        this.kind = kind;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                LoginFragment$accountListener$1.startChangePassword((LoginFragment) target, text, dialogInterface, i);
                return;
            // Any kind but 0 is handled as the list dialog, with the target cast to
            // BlackWhiteListActivity.
            default:
                BlackWhiteListActivity.onListDialogClick((BlackWhiteListActivity) target, text, dialogInterface, i);
                return;
        }
    }
}
