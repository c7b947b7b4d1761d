/*
 * Runnable for the compose activity. Kind 0 scrolls to the top of the editor, and any other kind
 * calls onRequestStartFocus to request the starting focus.
 */
package com.netease.android.flamingo.mail.message.writemessage;

public final class ScrollOrFocusRunnable implements Runnable {

  public final MessageComposeActivity activity;
  public final int kind;

  public ScrollOrFocusRunnable(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.scrollToTopOfEditor(this.activity);
        return;
      default:
        MessageComposeActivity.onRequestStartFocus(this.activity);
        return;
    }
  }
}
