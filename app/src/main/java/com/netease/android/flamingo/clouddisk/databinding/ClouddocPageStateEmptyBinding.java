/*
 * Wraps the root LinearLayout of the clouddoc_page_state_empty layout, which exposes no child
 * views. A caller either inflates the layout through one of the inflate overloads or wraps an
 * already inflated view with bind, and both paths end in bind.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocPageStateEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ClouddocPageStateEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocPageStateEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocPageStateEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clouddoc_page_state_empty, parent, false);
    // When attachToParent is true, parent must be non-null. The view is inflated with attachToRoot
    // false so that parent still supplies layout params, and it is added to parent here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocPageStateEmptyBinding bind(@NonNull View rootView) {
    // This is an explicit guard, so a null view fails with a NullPointerException whose message is
    // just "rootView", before the LinearLayout cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ClouddocPageStateEmptyBinding((LinearLayout) rootView);
  }
}
