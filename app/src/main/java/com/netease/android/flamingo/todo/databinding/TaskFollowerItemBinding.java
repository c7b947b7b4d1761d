/*
 * Wraps the task__follower_item layout, a ConstraintLayout row with a delete image, an icon, two
 * text views and one guideline. Inflation and external binding both end in bind, which resolves
 * five children by id in a fixed order and throws an exception naming the first one not found. Ids
 * such as email_tv, name_tv, icon and guide_line also appear in the executor item binding, but
 * each binding searches only under its own root.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.todo.R;

public final class TaskFollowerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final TextView nameTv;

  private TaskFollowerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView delete,
      @NonNull TextView emailTv, @NonNull Guideline guideLine, @NonNull QMUIRadiusImageView icon,
      @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.delete = delete;
    this.emailTv = emailTv;
    this.guideLine = guideLine;
    this.icon = icon;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFollowerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFollowerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the ConstraintLayout root that bind casts, while parent
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task__follower_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFollowerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // If delete is present but email_tv is missing, id still equals R.id.email_tv at the break.
      // The message then names email_tv, and guide_line, icon and name_tv are never looked up.
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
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

      id = R.id.icon;
      // The typed assignment casts the found view, so a view with this id that is not a
      // QMUIRadiusImageView throws ClassCastException rather than reporting a missing id.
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
      return new TaskFollowerItemBinding((ConstraintLayout) rootView, delete, emailTv, guideLine,
          icon, nameTv);
    }
    // The resource name is package-qualified, which makes the failing id readable in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
