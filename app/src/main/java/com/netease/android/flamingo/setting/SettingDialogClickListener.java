/*
 * Dialog button listener that dismisses the dialog it is attached to, whatever button was pressed.
 */
package com.netease.android.flamingo.setting;

import android.content.DialogInterface;

public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public SettingDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both branches only call dismiss, so neither kind nor the which index changes the
        // outcome.
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
