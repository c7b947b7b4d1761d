/*
 * Focus listener for the compose header. It forwards each focus change to
 * MessageComposeHeaderView.onFocusChange, together with the header binding and header view it was
 * built with. z is true when the view gains focus.
 */
package com.netease.android.flamingo.mail.message.writemessage;

import android.view.View;

import com.netease.android.flamingo.mail.databinding.MailMessageComposeHeaderBinding;

public final class HeaderFocusListener implements View.OnFocusChangeListener {

  public final MessageComposeHeaderView headerView;
  public final MailMessageComposeHeaderBinding binding;

  public HeaderFocusListener(MessageComposeHeaderView messageComposeHeaderView,
      MailMessageComposeHeaderBinding mailMessageComposeHeaderBinding) {
    this.headerView = messageComposeHeaderView;
    this.binding = mailMessageComposeHeaderBinding;
  }

  @Override
  public final void onFocusChange(View view, boolean z) {
    MessageComposeHeaderView.onFocusChange(this.binding, this.headerView, view, z);
  }
}
