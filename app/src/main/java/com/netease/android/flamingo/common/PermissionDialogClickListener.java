package com.netease.android.flamingo.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.netease.android.flamingo.common.dialog.SiriusDialog;

/**
 * Click handler for a dialog's negative button. Id 0 routes to SiriusPermission and every other id
 * routes to SiriusDialog. Both receive the same listener, dialog and view.
 */
public final class PermissionDialogClickListener implements View.OnClickListener {

  public final int id;

  public PermissionDialogClickListener(DialogInterface.OnClickListener onClickListener, Dialog dialog, int i) {
    this.id = i;
    this.listener = onClickListener;
    this.dialog = dialog;
  }

  public final DialogInterface.OnClickListener listener;
  public final Dialog dialog;

  @Override
  public final void onClick(View view) {
    switch (this.id) {
      case 0: {
        SiriusPermission.dispatchNegativeClick(this.listener, this.dialog, view);
        return;
      }
      default: {
        SiriusDialog.onOptionDialogNegative(this.listener, this.dialog, view);
        return;
      }
    }
  }
}
