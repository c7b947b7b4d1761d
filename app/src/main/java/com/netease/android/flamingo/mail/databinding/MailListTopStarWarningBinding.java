/*
 * Wraps the star-warning banner shown at the top of the mail list, and exposes only its root
 * LinearLayout. bind looks up no children, so it succeeds for any non-null view that is a
 * LinearLayout.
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

public final class MailListTopStarWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MailListTopStarWarningBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailListTopStarWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailListTopStarWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent can still supply layout params; it attaches only when asked,
    // which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.mail_list_top_star_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailListTopStarWarningBinding bind(@NonNull View rootView) {
    // This runtime check backs the annotation: a null root fails at once with the message rootView
    // instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new MailListTopStarWarningBinding((LinearLayout) rootView);
  }
}
