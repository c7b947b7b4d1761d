/*
 * Wraps the task__executor_item layout: a ConstraintLayout row holding an icon image, three text
 * views and three guidelines. Both inflate overloads end in bind, which resolves seven children by
 * id in a fixed order. It then either builds the binding or throws an exception naming the first
 * missing child. Guidelines are looked up and required like any other child, so removing one from
 * the layout makes bind fail even if no caller reads it.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.todo.R;

public final class TaskExecutorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView completeTime;

  @NonNull
  public final TextView emailTv;

  /**
   * Guideline fields are bound like ordinary views and are non-null once bind succeeds.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final TextView nameTv;

  private TaskExecutorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView completeTime, @NonNull TextView emailTv, @NonNull Guideline guideLine,
      @NonNull Guideline guideLineEnd, @NonNull Guideline guideLineStart,
      @NonNull QMUIRadiusImageView icon, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.completeTime = completeTime;
    this.emailTv = emailTv;
    this.guideLine = guideLine;
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.icon = icon;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskExecutorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskExecutorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root that bind casts, and parent still
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task__executor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskExecutorItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is written before its lookup, so at the break id names the missing view. For
      // example, if complete_time and email_tv resolve but guide_line does not, the exception
      // reports guide_line and the last four ids are never checked.
      id = R.id.complete_time;
      TextView completeTime = ViewBindings.findChildViewById(rootView, id);
      if (completeTime == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.guide_line_end;
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guide_line_start;
      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.icon;
      // findChildViewById returns a generic type, so assigning the result to QMUIRadiusImageView
      // casts it. A view with this id of any other class throws ClassCastException instead of the
      // missing-view error.
      QMUIRadiusImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new TaskExecutorItemBinding((ConstraintLayout) rootView, completeTime, emailTv,
          guideLine, guideLineEnd, guideLineStart, icon, nameTv);
    }
    // getResourceName returns the package-qualified name of the id, in the form package:id/entry,
    // so the message names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
