/*
 * Click listener for the compose screen. Kind 0 forwards the click to onTaskDeleteClick and any
 * other kind to onSendButtonClick, each with the stored activity and the clicked view.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.view.View;

public final class TaskDeleteOrSendClickListener implements View.OnClickListener {

  public final int kind;
  public final MessageComposeActivity activity;

  public TaskDeleteOrSendClickListener(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onTaskDeleteClick(this.activity, view);
        return;
      default:
        MessageComposeActivity.onSendButtonClick(this.activity, view);
        return;
    }
  }
}
