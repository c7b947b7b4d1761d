/*
 * Observer of Resource values whose kind selects the handler. Kind 0 sends each value to
 * onDefaultSignResource and any other kind sends it to onDraftAttachmentResource, each with the
 * stored compose activity.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import androidx.lifecycle.Observer;

import com.netease.android.core.http.Resource;

public final class SignOrDraftAttachObserver implements Observer {

  public final int kind;
  public final MessageComposeActivity activity;

  public SignOrDraftAttachObserver(MessageComposeActivity messageComposeActivity, int n) {
    this.kind = n;
    this.activity = messageComposeActivity;
  }

  @Override
  public final void onChanged(Object object) {
    switch (this.kind) {
      case 0:
        MessageComposeActivity.onDefaultSignResource(this.activity, (Resource) object);
        return;
      default:
        MessageComposeActivity.onDraftAttachmentResource(this.activity, (Resource) object);
        return;
    }
  }
}
