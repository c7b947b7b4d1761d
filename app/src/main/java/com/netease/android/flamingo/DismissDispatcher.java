/*
 * Pairs a target with a kind. When the dialog is dismissed, it hands the target and the dialog to
 * one of two static handlers.
 */
package com.netease.android.flamingo;

// Forwards a dialog dismissal to the static handler selected by kind.
public final class DismissDispatcher implements android.content.DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(android.content.DialogInterface p0) {
        switch (kind) {
            case 0:
            {
                BoxMenuFragment.onPublicUserDialogDismissed((com.netease.android.flamingo.BoxMenuFragment)target, p0);
                break;
            }
            // Any kind other than 0 reaches here, so the target must then be a MainActivity.
            default:
            {
                MainActivity.onPublicUserExpiredDismiss((com.netease.android.flamingo.MainActivity)target, p0);
                break;
            }
        }
    }
}
