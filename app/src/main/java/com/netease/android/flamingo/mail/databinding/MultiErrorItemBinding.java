/*
 * Holds typed references to the two TextViews of the multi_error_item layout, bound as tvMails and
 * tvWarning, under a root LinearLayout. The inflate overloads build the views and pass the root to
 * bind. bind returns a holder only when both ids resolve, and throws otherwise.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class MultiErrorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMails;

  @NonNull
  public final TextView tvWarning;

  private MultiErrorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMails,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.tvMails = tvMails;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params without attaching it; attachment
    // is done by addView below when requested.
    View root = inflater.inflate(R.layout.multi_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiErrorItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.tv_mails;
      // tv_mails is checked first, so if both TextViews are absent the error names tv_mails.
      TextView tvMails = ViewBindings.findChildViewById(rootView, id);
      if (tvMails == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails at this cast even when both
      // children exist.
      return new MultiErrorItemBinding((LinearLayout) rootView, tvMails, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
