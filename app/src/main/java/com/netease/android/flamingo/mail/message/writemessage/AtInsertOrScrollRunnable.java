/*
 * Runnable that performs one of two compose screen actions on the stored activity. Kind 0 calls
 * onAtButtonInserted, and any other kind calls scrollToBottomAfterAttach.
 */
package com.netease.android.flamingo.mail.message.writemessage;

public final class AtInsertOrScrollRunnable implements Runnable {

  public final int kind;
  public final MessageComposeActivity activity;

  public AtInsertOrScrollRunnable(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onAtButtonInserted(this.activity);
        return;
      default:
        MessageComposeActivity.scrollToBottomAfterAttach(this.activity);
        return;
    }
  }
}
