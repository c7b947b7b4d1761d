/*
 * Dialog button listener that stores an activity, an agreed flag and a callback, and forwards
 * every click to Protocol.onDisagreeClick along with the dialog and the pressed button's which
 * value.
 */
package com.netease.android.flamingo;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class ProtocolDialogClickListener implements DialogInterface.OnClickListener {

    public final boolean agreed;
    public final Activity activity;
    public final Function0 onAgree;

    public ProtocolDialogClickListener(Activity activity, boolean agreed, Function0 onAgree) {
        this.agreed = agreed;
        this.activity = activity;
        this.onAgree = onAgree;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Passes agreed before activity, which differs from the constructor's argument order.
        Protocol.onDisagreeClick(agreed, activity, onAgree, dialog, which);
    }
}
