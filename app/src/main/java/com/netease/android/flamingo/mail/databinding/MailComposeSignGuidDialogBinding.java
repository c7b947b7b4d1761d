/*
 * Wraps the mail_compose_sign_guid_dialog layout and exposes only its LinearLayout root, with no
 * child view fields. The inflate methods inflate it, optionally attach it to a parent, and pass
 * the root to bind, which checks and casts it.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailComposeSignGuidDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MailComposeSignGuidDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailComposeSignGuidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailComposeSignGuidDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached separately so that bind gets the layout root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mail_compose_sign_guid_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailComposeSignGuidDialogBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    return new MailComposeSignGuidDialogBinding((LinearLayout) rootView);
  }
}
