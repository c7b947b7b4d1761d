/*
 * Binds the app bar layout, whose root is itself the FrameLayout exposed as fContainer. inflate
 * builds it unattached, optionally adds it to a parent, and hands it to bind. bind does no child
 * lookups and only checks and casts the root.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fContainer;

  private AppBarMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fContainer) {
    this.rootView = rootView;
    this.fContainer = fContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root; addView below attaches it when asked, and a null
    // parent there throws.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // An explicit null check, since no lookup by ID happens here and there is no missing-view path
    // to report a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout fContainer = (FrameLayout) rootView;

    return new AppBarMainBinding((FrameLayout) rootView, fContainer);
  }
}
