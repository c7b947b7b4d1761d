/*
 * Binds a layout whose root is a single TextView with no child views. bind only null-checks and
 * casts the root, and both inflate overloads lead to it, so the holder adds nothing beyond typed
 * access through getRoot.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.common.R;

public final class CommonLayoutFreeLimitedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CommonLayoutFreeLimitedBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLayoutFreeLimitedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommonLayoutFreeLimitedBinding((TextView) rootView);
  }

  @NonNull
  public static CommonLayoutFreeLimitedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLayoutFreeLimitedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.common__layout_free_limited, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
