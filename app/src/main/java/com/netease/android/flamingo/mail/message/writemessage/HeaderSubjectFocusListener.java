/*
 * Focus listener for the compose header. It forwards each focus change on the subject field to
 * MessageComposeHeaderView.onSubjectFocusChange, together with the stored binding and header view.
 * z is true when the field gains focus.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.view.View;

import com.netease.android.flamingo.mail.databinding.MailMessageComposeHeaderBinding;

public final class HeaderSubjectFocusListener implements View.OnFocusChangeListener {

  public final MailMessageComposeHeaderBinding binding;
  public final MessageComposeHeaderView headerView;

  public HeaderSubjectFocusListener(MessageComposeHeaderView messageComposeHeaderView,
      MailMessageComposeHeaderBinding mailMessageComposeHeaderBinding) {
    this.binding = mailMessageComposeHeaderBinding;
    this.headerView = messageComposeHeaderView;
  }

  @Override
  public final void onFocusChange(View view, boolean z) {
    MessageComposeHeaderView.onSubjectFocusChange(this.binding, this.headerView, view, z);
  }
}
