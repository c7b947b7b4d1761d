/*
 * Routes a dialog button click by kind: 0 goes to AttachmentTextCheckProcessor.dismissDialog, any
 * other value to BlackWhiteListActivity.onDialogButtonClick. The dialog and button index are
 * passed on unchanged and no target object is needed.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose;

import android.content.DialogInterface;

import com.netease.android.flamingo.setting.BlackWhiteListActivity;

public final class SwitchClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public SwitchClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                AttachmentTextCheckProcessor.dismissDialog(dialog, i);
                break;
            default:
                BlackWhiteListActivity.onDialogButtonClick(dialog, i);
                break;
        }
    }
}
