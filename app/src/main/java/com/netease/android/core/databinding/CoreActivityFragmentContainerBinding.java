/*
 * Binds a layout whose root FrameLayout is itself the fragment container, so bind needs no child
 * lookup and only checks and casts the root.
 */
package com.netease.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.core.R;

public final class CoreActivityFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fContainer;

  private CoreActivityFragmentContainerBinding(@NonNull FrameLayout rootView,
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
  public static CoreActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoreActivityFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; attaching is left to the branch below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.core__activity_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoreActivityFragmentContainerBinding bind(@NonNull View rootView) {
    // A null view fails here with a named message, despite the NonNull annotation, instead of
    // failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException; fContainer and rootView end up
    // as the same object.
    FrameLayout fContainer = (FrameLayout) rootView;

    return new CoreActivityFragmentContainerBinding((FrameLayout) rootView, fContainer);
  }
}
