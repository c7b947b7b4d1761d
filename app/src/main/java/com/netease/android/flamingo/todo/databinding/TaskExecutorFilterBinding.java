/*
 * Wraps the task__executor_filter layout, whose root is itself a TextView, and exposes that same
 * view a second time as name. Inflation goes through bind, which rejects null and casts the root.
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

public final class TaskExecutorFilterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView name;

  private TaskExecutorFilterBinding(@NonNull TextView rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the TextView root itself; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task__executor_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutorFilterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // name is the root view itself, not a child found by id. Both fields point at the same
    // TextView, so text set through name shows in getRoot().
    TextView name = (TextView) rootView;

    return new TaskExecutorFilterBinding((TextView) rootView, name);
  }
}
