/*
 * Wraps the mail__dialog_translate_view layout, whose ConstraintLayout root is the only view
 * bound. bind therefore just checks for null and casts, with no child lookups.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailDialogTranslateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MailDialogTranslateViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailDialogTranslateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailDialogTranslateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand only when attachToParent is set; a null parent in that case
    // throws.
    View root = inflater.inflate(R.layout.mail__dialog_translate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailDialogTranslateViewBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" if a caller passes null despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new MailDialogTranslateViewBinding((ConstraintLayout) rootView);
  }
}
