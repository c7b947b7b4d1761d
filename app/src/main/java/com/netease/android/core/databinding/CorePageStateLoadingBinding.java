/*
 * Wraps the layout core__page_state_loading, whose FrameLayout root has no child looked up by id,
 * so the binding exposes only getRoot. inflate passes the inflated root to bind, which checks it
 * for null and casts it.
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

public final class CorePageStateLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CorePageStateLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorePageStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorePageStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.core__page_state_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorePageStateLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView, and a null would pass the
    // cast and yield a binding with a null root; this check rejects it instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CorePageStateLoadingBinding((FrameLayout) rootView);
  }
}
