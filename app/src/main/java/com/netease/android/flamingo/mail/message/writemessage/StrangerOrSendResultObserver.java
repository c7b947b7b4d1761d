/*
 * Observer whose kind selects how values are read. Kind 0 passes each value as a Boolean to
 * onStrangerLoaded. Any other kind passes it as a Resource to onSendMessageResult, with the stored
 * compose activity.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class StrangerOrSendResultObserver implements Observer {

  public final int kind;
  public final MessageComposeActivity activity;

  public StrangerOrSendResultObserver(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void onChanged(Object object) {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onStrangerLoaded(this.activity, (Boolean) object);
        return;
      default:
        MessageComposeActivity.onSendMessageResult(this.activity, (Resource) object);
        return;
    }
  }
}
