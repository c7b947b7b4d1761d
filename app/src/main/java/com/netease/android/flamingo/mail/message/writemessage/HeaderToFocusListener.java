/*
 * Focus listener for the compose header. It forwards each focus change on the recipient field to
 * MessageComposeHeaderView.onToFocusChange, together with the stored binding and header view. z is
 * true when the field gains focus.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.view.View;

import com.netease.android.flamingo.mail.databinding.MailMessageComposeHeaderBinding;

public final class HeaderToFocusListener implements View.OnFocusChangeListener {

  public final MessageComposeHeaderView headerView;
  public final MailMessageComposeHeaderBinding binding;

  public HeaderToFocusListener(MessageComposeHeaderView messageComposeHeaderView,
      MailMessageComposeHeaderBinding mailMessageComposeHeaderBinding) {
    this.headerView = messageComposeHeaderView;
    this.binding = mailMessageComposeHeaderBinding;
  }

  @Override
  public final void onFocusChange(View view, boolean z) {
    MessageComposeHeaderView.onToFocusChange(this.binding, this.headerView, view, z);
  }
}
