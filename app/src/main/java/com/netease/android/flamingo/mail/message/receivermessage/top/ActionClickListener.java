/*
 * One click listener that serves two unrelated click handlers, chosen by an action code fixed at
 * construction. On each click it casts its four generic arguments to the parameter types of the
 * chosen handler and calls it with the clicked view.
 */
package com.netease.android.flamingo.mail.message.receivermessage.top;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.netease.android.core.base.ui.adapter.BaseViewHolder;
import com.netease.android.flamingo.mail.data.db.entity.Folder;
import com.netease.android.flamingo.resource.dialog.CommonDialogInputExtKt;
import com.netease.android.flamingo.resource.dialog.CommonDialogInputExtKt$showInputDialog$inputHandle$1;
import com.netease.android.flamingo.resource.dialog.CommonInputDialogPara;

public final class ActionClickListener implements View.OnClickListener {

  /**
   * A value of 0 selects the folder menu item handler. Any other value selects the OK handler of
   * the input dialog.
   */
  public final int action;
  /**
   * arg1 to arg4 must follow the chosen handler's parameter order and types, otherwise onClick
   * throws ClassCastException.
   */
  public final Object arg1;
  public final Object arg2;
  public final Object arg3;
  public final Object arg4;

  public ActionClickListener(int n, Object object, Object object2, Object object3,
      Object object4) {
    this.action = n;
    this.arg1 = object;
    this.arg2 = object2;
    this.arg3 = object3;
    this.arg4 = object4;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        // Passes the folder, the menu adapter, the view holder and the selector helper, in that
        // order.
        MailFoldSelectorListHelper.MenuAdapter.onFolderItemClick(
            (Folder) this.arg1,
            (MailFoldSelectorListHelper.MenuAdapter) this.arg2,
            (BaseViewHolder) this.arg3,
            (MailFoldSelectorListHelper) this.arg4,
            view);
        return;
      default:
        // Passes the edit text, the dialog parameters, the dialog and the input handle, in that
        // order.
        CommonDialogInputExtKt.onOkClick(
            (EditText) this.arg1,
            (CommonInputDialogPara) this.arg2,
            (Dialog) this.arg3,
            (CommonDialogInputExtKt$showInputDialog$inputHandle$1) this.arg4,
            view);
        return;
    }
  }
}
