/*
 * Binds the views of dialog_layout_cancel_time_item, whose root is a LinearLayout, to a
 * FrameLayout, a TextView and a plain View. Each inflate overload builds the tree and calls bind.
 * bind needs all three children by id and otherwise throws a NullPointerException naming the first
 * one missing.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;

public final class DialogLayoutCancelTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout checkbox;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final View vSelect;

  private DialogLayoutCancelTimeItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout checkbox, @NonNull TextView tvTimeLabel, @NonNull View vSelect) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.tvTimeLabel = tvTimeLabel;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutCancelTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutCancelTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. attachToParent true then adds
    // the view by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout_cancel_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutCancelTimeItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.checkbox;
      FrameLayout checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_time_label;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.v_select;
      // Typed as a plain View, so any view class with this id is accepted.
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogLayoutCancelTimeItemBinding((LinearLayout) rootView, checkbox, tvTimeLabel,
          vSelect);
    }
    // Only the first missing id in the order above reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
