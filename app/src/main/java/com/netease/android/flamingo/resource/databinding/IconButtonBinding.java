/*
 * Binds an icon-button layout rooted at a ConstraintLayout to its ImageView and TextView. inflate
 * builds the tree and passes it to bind. bind finds the image and then the label, and returns a
 * binding or throws NullPointerException naming the first one missing. getRoot returns the
 * ConstraintLayout so callers can place it and attach click handling to it.
 */
package com.netease.android.flamingo.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.R;

public final class IconButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIconButton;

  @NonNull
  public final TextView tvIconButton;

  private IconButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIconButton,
      @NonNull TextView tvIconButton) {
    this.rootView = rootView;
    this.ivIconButton = ivIconButton;
    this.tvIconButton = tvIconButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since addView is called on
   * it.
   */
  @NonNull
  public static IconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconButtonBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is not found.
    int id;
    // The image is looked up first, so a layout missing both views reports iv_icon_button.
    missingId: {
      id = R.id.iv_icon_button;
      ImageView ivIconButton = ViewBindings.findChildViewById(rootView, id);
      if (ivIconButton == null) {
        break missingId;
      }

      id = R.id.tv_icon_button;
      TextView tvIconButton = ViewBindings.findChildViewById(rootView, id);
      if (tvIconButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when both
      // children were found.
      return new IconButtonBinding((ConstraintLayout) rootView, ivIconButton, tvIconButton);
    }
    // The message uses the id's resource name rather than its number, which makes the missing view
    // easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
