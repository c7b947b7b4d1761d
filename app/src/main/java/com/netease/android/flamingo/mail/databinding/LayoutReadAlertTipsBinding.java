/*
 * Wraps the read alert tips layout, whose LinearLayout root has no child views bound, so bind only
 * checks the view and casts it. Inflating creates the tree, optionally adds it to the parent, and
 * returns a binding that exposes only getRoot.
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

public final class LayoutReadAlertTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutReadAlertTipsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadAlertTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadAlertTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_read_alert_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadAlertTipsBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull is not enforced at runtime; a null gets a
    // NullPointerException with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the root is not a LinearLayout.
    return new LayoutReadAlertTipsBinding((LinearLayout) rootView);
  }
}
