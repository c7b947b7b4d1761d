/*
 * Binds R.layout.layout_item_schedule_sub_option, a RelativeLayout root with an image view, a
 * plain view and a text view. As in the other item bindings, both inflate paths end in bind. bind
 * looks up the children in order and fails on the first missing one. Unlike those bindings, it
 * also exposes the root itself as rlRoot.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class LayoutItemScheduleSubOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final View line;

  /**
   * Refers to the same object as rootView. bind fills it from the root, not from a child lookup,
   * so rlRoot and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvName;

  private LayoutItemScheduleSubOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelect, @NonNull View line, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.line = line;
    this.rlRoot = rlRoot;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemScheduleSubOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemScheduleSubOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root. When attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.layout_item_schedule_sub_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemScheduleSubOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The id here is iv_select, not the ivSelect id used by the custom-rule month and week
      // bindings, although the field name is the same.
      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Not looked up and never null-checked. The root view is cast directly, so a
      // non-RelativeLayout root throws ClassCastException here, before tvName is checked.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new LayoutItemScheduleSubOptionBinding((RelativeLayout) rootView, ivSelect, line,
          rlRoot, tvName);
    }
    // Only a missing iv_select, line or tvName reaches this point. Its resource name is appended
    // to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
