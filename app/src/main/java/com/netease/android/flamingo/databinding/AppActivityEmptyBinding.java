/*
 * Wraps the empty activity layout, whose root is a ConstraintLayout, and exposes that root both
 * through getRoot and as the public drawer field. Both inflate overloads build the view tree from
 * the layout resource and hand it to bind. bind looks up no children, so it fails only on a null
 * root or on a root of another type.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class AppActivityEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout drawer;

  private AppActivityEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout drawer) {
    this.rootView = rootView;
    this.drawer = drawer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // deferred so that the returned view is the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.app__activity_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout drawer = (ConstraintLayout) rootView;

    return new AppActivityEmptyBinding((ConstraintLayout) rootView, drawer);
  }
}
