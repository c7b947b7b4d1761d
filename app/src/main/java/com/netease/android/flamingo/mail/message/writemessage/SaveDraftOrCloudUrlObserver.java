/*
 * Observer whose kind selects the handler on the stored compose activity. Kind 0 passes each value
 * as a Boolean to onSaveDraftResult. Any other kind passes it as a String to onCloudAttachUrl2.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import androidx.lifecycle.Observer;

public final class SaveDraftOrCloudUrlObserver implements Observer {

  public final int kind;
  public final MessageComposeActivity activity;

  public SaveDraftOrCloudUrlObserver(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void onChanged(Object object) {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onSaveDraftResult(this.activity, (Boolean) object);
        return;
      default:
        MessageComposeActivity.onCloudAttachUrl2(this.activity, (String) object);
        return;
    }
  }
}
