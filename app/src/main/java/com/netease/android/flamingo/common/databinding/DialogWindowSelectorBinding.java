/*
 * Binds the window selector dialog layout, whose root FrameLayout is itself the client selector
 * container. inflate creates the view and passes it to bind, which does no child lookups.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.common.R;

public final class DialogWindowSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerClientSelector;

  private DialogWindowSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerClientSelector) {
    this.rootView = rootView;
    this.containerClientSelector = containerClientSelector;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWindowSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWindowSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_window_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWindowSelectorBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" on null before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, so containerClientSelector and getRoot return the
    // same object. A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout containerClientSelector = (FrameLayout) rootView;

    return new DialogWindowSelectorBinding((FrameLayout) rootView, containerClientSelector);
  }
}
