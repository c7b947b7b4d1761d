/*
 * Routes a dialog button press, with the dialog and the pressed button id, to one of three
 * handlers chosen by type. The single target object is cast differently per case: a List for the
 * wifi toast handler, a Function0 for the multi-confirm button handler, and a
 * MessageComposeActivity for the delete-praise handler.
 */
package com.netease.android.flamingo.clouddisk.ui.fragment;

import android.content.DialogInterface;

import com.netease.android.flamingo.common.dialog.DialogHelperKt;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which handler onClick forwards to.
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                AttachmentCloudFragment.showWifiToast$lambda$14((List) target, dialog, which);
                return;
            case 1:
                DialogHelperKt.setMultiConfirmButton$lambda$4((Function0) target, dialog, which);
                return;
            // Every type other than 0 and 1 reaches this branch.
            default:
                MessageComposeActivity.showDeletePraiseDialog$lambda$2((MessageComposeActivity) target, dialog, which);
                return;
        }
    }
}
