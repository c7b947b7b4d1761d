/*
 * Wraps an inflated search layout in a ViewBinding that exposes only its root, because no child
 * views are looked up by id. Both inflate overloads build the view tree from
 * R.layout.cloud__activity_search and pass it to bind, which is the one place a binding is
 * constructed, and any View class is accepted as the root.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.clouddisk.R;

public final class CloudActivitySearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CloudActivitySearchBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudActivitySearchBinding bind(@NonNull View rootView) {
    // This explicit check makes a null view fail here with a named message instead of failing
    // later when getRoot is first used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CloudActivitySearchBinding(rootView);
  }

  @NonNull
  public static CloudActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.cloud__activity_search, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
