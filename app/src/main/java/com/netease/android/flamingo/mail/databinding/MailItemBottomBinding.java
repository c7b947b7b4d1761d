/*
 * Binds the mail__item_bottom layout, which exposes no child views. Only its LinearLayout root is
 * kept and returned by getRoot.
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

public final class MailItemBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MailItemBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself rather than the parent. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mail__item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemBottomBinding bind(@NonNull View rootView) {
    // Without this check, a null root would be cast and stored, leaving getRoot to return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are made. The cast throws ClassCastException if the root is not a
    // LinearLayout.
    return new MailItemBottomBinding((LinearLayout) rootView);
  }
}
