/*
 * Wraps the task__follower_empty layout, whose root is a single TextView that is also exposed as
 * pageStatusActionText. Both inflate overloads end in bind, which only rejects null and casts.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.todo.R;

public final class TaskFollowerEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView pageStatusActionText;

  private TaskFollowerEmptyBinding(@NonNull TextView rootView,
      @NonNull TextView pageStatusActionText) {
    this.rootView = rootView;
    this.pageStatusActionText = pageStatusActionText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFollowerEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFollowerEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the TextView root itself; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task__follower_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFollowerEmptyBinding bind(@NonNull View rootView) {
    // There is no lookup by id here to catch a null root, and casting null succeeds, so this check
    // is what stops null from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // pageStatusActionText aliases the root: it is the same TextView as getRoot(), not a child
    // found by id, so no missing-view check applies to it.
    TextView pageStatusActionText = (TextView) rootView;

    return new TaskFollowerEmptyBinding((TextView) rootView, pageStatusActionText);
  }
}
