/*
 * Binds the layout R.layout.d__mesure_text to a holder that exposes only its ScrollView root,
 * because no descendant views are bound by id. Both inflate overloads inflate the layout detached
 * and then pass the root to bind.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.R;

public final class DMesureTextBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private DMesureTextBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DMesureTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DMesureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Throws NullPointerException at addView if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.d__mesure_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups to fail, the explicit null check is the only guard, and a root that is
   * not a ScrollView fails the cast with ClassCastException.
   */
  @NonNull
  public static DMesureTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DMesureTextBinding((ScrollView) rootView);
  }
}
