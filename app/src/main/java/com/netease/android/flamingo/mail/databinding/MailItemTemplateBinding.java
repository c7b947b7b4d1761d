/*
 * Gives typed access to the template list item's four children: a label text, two image views and
 * a name text, all under a ConstraintLayout root. Callers get an instance from inflate, which
 * loads the layout and hands the root to bind, or from bind directly on an existing view. bind
 * looks up freeLimitedLabel, icon, logo and name in that order and builds the holder only when
 * every one exists.
 */
package com.netease.android.flamingo.mail.databinding;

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

import com.netease.android.flamingo.mail.R;

public final class MailItemTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView freeLimitedLabel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  /**
   * Private. Every argument has already been null-checked by bind before it arrives here.
   */
  private MailItemTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView freeLimitedLabel, @NonNull ImageView icon, @NonNull ImageView logo,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.freeLimitedLabel = freeLimitedLabel;
    this.icon = icon;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed while attachToParent is false; the root is then returned with no
    // parent.
    View root = inflater.inflate(R.layout.mail__item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailItemTemplateBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.freeLimitedLabel;
      TextView freeLimitedLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitedLabel == null) {
        break missingId;
      }

      // This runs only when freeLimitedLabel was found, and each later check likewise runs only
      // after all earlier ones pass.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new MailItemTemplateBinding((ConstraintLayout) rootView, freeLimitedLabel, icon, logo,
          name);
    }
    // getResourceName resolves the failing id, so for a layout without logo the message ends in
    // id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
