/*
 * Wraps the task__layout_deadline_time_container layout: a LinearLayout holding a delete image, a
 * time text, a ConstraintLayout with id time_container and a FrameLayout with id
 * time_picker_container. Both inflate overloads end in bind, which resolves the four children in
 * order. It then either builds the binding or throws an exception naming the first missing id. The
 * delete id also appears in the follower item layout, but lookups stay scoped to this root.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;

public final class TaskLayoutDeadlineTimeContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView time;

  @NonNull
  public final ConstraintLayout timeContainer;

  @NonNull
  public final FrameLayout timePickerContainer;

  private TaskLayoutDeadlineTimeContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView delete, @NonNull TextView time, @NonNull ConstraintLayout timeContainer,
      @NonNull FrameLayout timePickerContainer) {
    this.rootView = rootView;
    this.delete = delete;
    this.time = time;
    this.timeContainer = timeContainer;
    this.timePickerContainer = timePickerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskLayoutDeadlineTimeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskLayoutDeadlineTimeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the LinearLayout root that bind casts, while parent supplies
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task__layout_deadline_time_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskLayoutDeadlineTimeContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id tracks the current lookup. For example, if delete and time resolve but time_container
      // does not, the message names time_container and time_picker_container is never searched.
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_container;
      // The typed assignments cast the found views, so changing time_container or
      // time_picker_container to another view class in the layout throws ClassCastException here
      // instead of the missing-view error.
      ConstraintLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_picker_container;
      FrameLayout timePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timePickerContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new TaskLayoutDeadlineTimeContainerBinding((LinearLayout) rootView, delete, time,
          timeContainer, timePickerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
