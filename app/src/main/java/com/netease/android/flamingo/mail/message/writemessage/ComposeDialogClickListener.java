/*
 * Dialog button listener shared by two screens. For kind 0 the activity must be a
 * MessageComposeActivity and extra a List, and both go to onUploadConfirmClick. For any other kind
 * the listener expects a BlackWhiteListActivity and a String extra for onDialogClick. The dialog
 * and the clicked button id are passed through unchanged.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.content.DialogInterface;

import com.netease.android.core.base.ui.activity.BaseActivity;
import com.netease.android.flamingo.setting.BlackWhiteListActivity;

import java.util.List;

public final class ComposeDialogClickListener implements DialogInterface.OnClickListener {

  public final int kind;
  public final BaseActivity activity;
  /**
   * Typed only as Object; the cast applied in onClick depends on kind.
   */
  public final Object extra;

  public ComposeDialogClickListener(BaseActivity baseActivity, Object object, int n) {
    this.kind = n;
    this.activity = baseActivity;
    this.extra = object;
  }

  @Override
  public final void onClick(DialogInterface dialog, int n) {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onUploadConfirmClick(
            (MessageComposeActivity) this.activity,
            (List) this.extra,
            dialog,
            n);
        return;
      default:
        BlackWhiteListActivity.onDialogClick(
            (BlackWhiteListActivity) this.activity,
            (String) this.extra,
            dialog,
            n);
        return;
    }
  }
}
