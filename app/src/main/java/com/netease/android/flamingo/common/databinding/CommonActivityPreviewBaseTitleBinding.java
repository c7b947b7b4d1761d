/*
 * Binds a title layout that has no child ids to look up. Its LinearLayout root is exposed both
 * through getRoot and through the root field. inflate creates the tree from the layout resource,
 * and bind only checks and casts the root.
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

public final class CommonActivityPreviewBaseTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  private CommonActivityPreviewBaseTitleBinding(@NonNull LinearLayout rootView,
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
  public static CommonActivityPreviewBaseTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityPreviewBaseTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common__activity_preview_base_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityPreviewBaseTitleBinding bind(@NonNull View rootView) {
    // The check is explicit because no child lookup runs here that would otherwise fail on a null
    // root. The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and rootView refer to the same LinearLayout. A root of another type fails here with a
    // ClassCastException.
    LinearLayout root = (LinearLayout) rootView;

    return new CommonActivityPreviewBaseTitleBinding((LinearLayout) rootView, root);
  }
}
