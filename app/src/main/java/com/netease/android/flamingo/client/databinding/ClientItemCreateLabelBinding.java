/*
 * Binds the client__item_create_label layout, whose root is a FrameLayout, to two typed fields.
 * inflate creates the tree and hands its root to bind, which requires both children and throws
 * with the name of the first id it could not find.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;

public final class ClientItemCreateLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView ivSelect;

  private ClientItemCreateLabelBinding(@NonNull FrameLayout rootView, @NonNull View background,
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
  public static ClientItemCreateLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientItemCreateLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the item root instead of the parent.
    // Passing parent still lets the root's layout params be built for that parent type.
    View root = inflater.inflate(R.layout.client__item_create_label, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientItemCreateLabelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds the one to report.
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      // If the view under ivSelect is not an ImageView, the assignment throws ClassCastException
      // rather than falling through to the missing-view path.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      return new ClientItemCreateLabelBinding((FrameLayout) rootView, background, ivSelect);
    }
    // getResourceName turns the int id back into a package:type/entry string, so the message names
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
