/*
 * Wraps the task__card_title layout, whose root is a LinearLayout, and exposes its arrow image and
 * two description text views as typed fields. Both inflate overloads end in bind, which can also
 * be called on a view that is already inflated. bind looks up each child by id and fails fast when
 * one is absent.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;

public final class TaskCardTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView titleDes;

  @NonNull
  public final TextView titleDesExpanded;

  private TaskCardTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView titleDes, @NonNull TextView titleDesExpanded) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.titleDes = titleDes;
    this.titleDesExpanded = titleDesExpanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than parent, and bind needs that root for its cast. Passing parent still lets the inflater
    // build matching layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.task__card_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCardTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so at the break it holds the first missing view. For
      // example, if arrow and title_des resolve but title_des_expanded does not, the message ends
      // with the resource name of title_des_expanded.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.title_des;
      TextView titleDes = ViewBindings.findChildViewById(rootView, id);
      if (titleDes == null) {
        break missingId;
      }

      id = R.id.title_des_expanded;
      TextView titleDesExpanded = ViewBindings.findChildViewById(rootView, id);
      if (titleDesExpanded == null) {
        break missingId;
      }

      // This cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TaskCardTitleBinding((LinearLayout) rootView, arrow, titleDes, titleDesExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
