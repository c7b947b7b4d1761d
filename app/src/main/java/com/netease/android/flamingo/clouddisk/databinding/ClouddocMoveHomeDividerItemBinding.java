/*
 * Binds the clouddoc_move_home_divider_item layout: a ConstraintLayout root holding one TextView.
 * inflate hands the new tree to bind, which requires that TextView and throws with its resource
 * name if it is missing.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocMoveHomeDividerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView divText;

  private ClouddocMoveHomeDividerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView divText) {
    this.rootView = rootView;
    this.divText = divText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocMoveHomeDividerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocMoveHomeDividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.clouddoc_move_home_divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocMoveHomeDividerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, any failure here always reports div_text.
      id = R.id.div_text;
      TextView divText = ViewBindings.findChildViewById(rootView, id);
      if (divText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a ConstraintLayout.
      return new ClouddocMoveHomeDividerItemBinding((ConstraintLayout) rootView, divText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
