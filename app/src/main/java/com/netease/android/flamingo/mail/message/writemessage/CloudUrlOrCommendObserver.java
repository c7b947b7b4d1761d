/*
 * Observer whose kind decides how each emitted value is read. Kind 0 treats the value as a String
 * and passes it to onCloudAttachUrl. Any other kind treats it as a CommendModel for
 * onCommendLoaded.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import androidx.lifecycle.Observer;

import com.netease.android.flamingo.mail.medal.CommendModel;

public final class CloudUrlOrCommendObserver implements Observer {

  /**
   * The kind must match the value type of the observed stream, or the cast in onChanged throws.
   */
  public final int kind;
  public final MessageComposeActivity activity;

  public CloudUrlOrCommendObserver(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void onChanged(Object object) {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onCloudAttachUrl(this.activity, (String) object);
        return;
      default:
        MessageComposeActivity.onCommendLoaded(this.activity, (CommendModel) object);
        return;
    }
  }
}
