/*
 * Wraps the message details activity layout, a FrameLayout root that is also exposed as
 * fContainer. There are no children to look up, so bind only null-checks and casts the given view
 * and cannot fail on a missing id. inflate builds the tree and passes the root to bind.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.mail.R;

public final class MailActMessgeDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView and getRoot.
   */
  @NonNull
  public final FrameLayout fContainer;

  private MailActMessgeDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fContainer) {
    this.rootView = rootView;
    this.fContainer = fContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailActMessgeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailActMessgeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mail__act_messge_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailActMessgeDetailsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException here if the root is not a FrameLayout.
    FrameLayout fContainer = (FrameLayout) rootView;

    return new MailActMessgeDetailsBinding((FrameLayout) rootView, fContainer);
  }
}
