/*
 * Wraps the mail__divider8 layout, whose root is held as a plain View with no child views bound.
 * bind accepts any non-null view as it is.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailDivider8Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MailDivider8Binding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDivider8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDivider8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the attach step below needs a non-null parent.
    View root = inflater.inflate(R.layout.mail__divider8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDivider8Binding bind(@NonNull View rootView) {
    // Rejects null with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made because the root is kept as View, so any view type works.
    return new MailDivider8Binding(rootView);
  }
}
