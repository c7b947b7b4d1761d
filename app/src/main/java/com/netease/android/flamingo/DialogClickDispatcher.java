/*
 * Pairs a target screen with one Serializable argument. On a dialog button press, it passes both,
 * plus the dialog and the button id, to a static confirm handler. Kind 0 reaches the
 * BoxMenuFragment$accountListener$1 handler, and every other kind reaches the folder handler.
 */
package com.netease.android.flamingo;

import com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity;

// Forwards a dialog button click to the static handler selected by kind.
public final class DialogClickDispatcher implements android.content.DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Cast to String for kind 0 and to Category otherwise; the wrong runtime type throws
     * ClassCastException on click.
     */
    public final java.io.Serializable argument;

    public DialogClickDispatcher(Object target, java.io.Serializable argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(android.content.DialogInterface p0, int p1) {
        switch (kind) {
            case 0:
            {
                BoxMenuFragment$accountListener$1.onChangePasswordConfirmed((com.netease.android.flamingo.BoxMenuFragment)target, (java.lang.String)argument, p0, p1);
                break;
            }
            default:
            {
                FolderCreateOrEditActivity.onDeleteConfirmed((com.netease.android.flamingo.mail.message.folder.FolderCreateOrEditActivity)target, (com.netease.android.flamingo.mail.message.detail.Category)argument, p0, p1);
                break;
            }
        }
    }
}
