/*
 * Wraps the task__detail_footer layout, a FrameLayout whose children are not referenced, so the
 * binding holds only its root. Both inflate overloads end in bind, which only checks for null and
 * casts.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.android.flamingo.todo.R;

public final class TaskDetailFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private TaskDetailFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the root that bind casts, while
    // parent, if given, supplies layout params. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.task__detail_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailFooterBinding bind(@NonNull View rootView) {
    // Casting null succeeds silently, so without this check a null root would be stored and
    // returned by getRoot().
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TaskDetailFooterBinding((FrameLayout) rootView);
  }
}
