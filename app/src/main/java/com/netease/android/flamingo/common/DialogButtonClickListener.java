package com.netease.android.flamingo.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.netease.android.flamingo.common.dialog.SiriusDialog;

/**
 * Positive-button counterpart of PermissionDialogClickListener. Id 0 goes to SiriusPermission and
 * any other id goes to SiriusDialog. The stored listener and dialog are passed through unchanged.
 */
public final class DialogButtonClickListener implements View.OnClickListener {

  public final int id;

  public DialogButtonClickListener(DialogInterface.OnClickListener onClickListener, Dialog dialog, int i) {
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
        SiriusPermission.dispatchPositiveClick(this.listener, this.dialog, view);
        return;
      }
      default: {
        SiriusDialog.onOptionDialogPositive(this.listener, this.dialog, view);
        return;
      }
    }
  }
}
