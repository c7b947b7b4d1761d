/*
 * Keeps typed references to a FrameLayout root holding a plain background View and an ivSelect
 * ImageView. inflate inflates the layout and passes its root to bind, and bind can also be called
 * on a view inflated elsewhere. bind returns an instance only when both ids resolve, and otherwise
 * throws a NullPointerException naming the first missing one.
 */
package com.netease.android.flamingo.calender.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.calender.R;

public final class DialogItemCalendarColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView ivSelect;

  private DialogItemCalendarColorBinding(@NonNull FrameLayout rootView, @NonNull View background,
      @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.background = background;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogItemCalendarColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogItemCalendarColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The root is added to it when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_item_calendar_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogItemCalendarColorBinding bind(@NonNull View rootView) {
    int id;
    // background is looked up before ivSelect, so it is the one reported when both are absent.
    missingId: {
      id = R.id.background;
      // Typed as plain View, so only View methods are reachable without a cast.
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root is of another type.
      return new DialogItemCalendarColorBinding((FrameLayout) rootView, background, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
