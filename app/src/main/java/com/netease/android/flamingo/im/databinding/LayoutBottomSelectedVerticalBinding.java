/*
 * Gives typed access to the layout_bottom_selected_vertical layout: a LinearLayout root with an
 * ImageView, a RecyclerView and a title TextView. The inflate overloads create the tree and call
 * bind. bind finds each child once and returns a binding only when all three exist. The
 * RecyclerView is only located here; nothing in this class gives it an adapter or a layout
 * manager, so the caller has to set them up.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutBottomSelectedVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCloose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView selectedContactViewTitle;

  /**
   * Private, so every instance has passed bind's null checks.
   */
  private LayoutBottomSelectedVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCloose, @NonNull RecyclerView rvList,
      @NonNull TextView selectedContactViewTitle) {
    this.rootView = rootView;
    this.ivCloose = ivCloose;
    this.rvList = rvList;
    this.selectedContactViewTitle = selectedContactViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSelectedVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSelectedVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and attaching is done separately below. If
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_bottom_selected_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSelectedVerticalBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // Order is iv_cloose, rvList, selectedContactViewTitle. If rvList and the title are both
      // missing, the exception names rvList.
      id = R.id.iv_cloose;
      ImageView ivCloose = ViewBindings.findChildViewById(rootView, id);
      if (ivCloose == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.selectedContactViewTitle;
      TextView selectedContactViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedContactViewTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutBottomSelectedVerticalBinding((LinearLayout) rootView, ivCloose, rvList,
          selectedContactViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
