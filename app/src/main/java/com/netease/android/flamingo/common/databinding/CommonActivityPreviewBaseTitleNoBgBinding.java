/*
 * Wraps the no-background title layout, whose LinearLayout root is the only view referenced. The
 * root is reachable both as getRoot() and as the public root field. bind does no child lookups,
 * only a null check and a cast.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.common.R;

public final class CommonActivityPreviewBaseTitleNoBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  private CommonActivityPreviewBaseTitleNoBgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityPreviewBaseTitleNoBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityPreviewBaseTitleNoBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since the root is added to it by hand
    // after being inflated detached.
    View root = inflater.inflate(R.layout.common__activity_preview_base_title_no_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityPreviewBaseTitleNoBgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the layout's top element is not a LinearLayout.
    LinearLayout root = (LinearLayout) rootView;

    return new CommonActivityPreviewBaseTitleNoBgBinding((LinearLayout) rootView, root);
  }
}
