/*
 * Routes a DialogInterface button click by the constructor id. Id 0 calls
 * SiriusPermission.onDialogButtonClick, and any other value calls DialogHelperKt.onIKnownClick,
 * each with the dialog and the button index.
 */
package com.netease.android.flamingo.common;

import android.content.DialogInterface;

import com.netease.android.flamingo.common.dialog.DialogHelperKt;

public final class DialogInterfaceClickDispatcher implements DialogInterface.OnClickListener {

  public final int id;

  public DialogInterfaceClickDispatcher(int i) {
    this.id = i;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.id) {
      case 0: {
        SiriusPermission.onDialogButtonClick(dialogInterface, i);
        return;
      }
      default: {
        DialogHelperKt.onIKnownClick(dialogInterface, i);
        return;
      }
    }
  }
}
