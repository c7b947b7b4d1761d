/*
 * Click listener for the compose screen whose kind selects the handler. Kind 0 calls
 * onAtButtonClick and any other kind calls onInsertImgClick; each receives the stored activity and
 * the clicked view.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.view.View;

public final class AtOrInsertImgClickListener implements View.OnClickListener {

  public final int kind;
  public final MessageComposeActivity activity;

  public AtOrInsertImgClickListener(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onAtButtonClick(this.activity, view);
        return;
      default:
        MessageComposeActivity.onInsertImgClick(this.activity, view);
        return;
    }
  }
}
