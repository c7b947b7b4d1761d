/*
 * Binds the R.layout.layout_input_emj_list tree, a FrameLayout root with one RecyclerView found
 * under the id iv_tip_left. inflate creates the tree and passes it to bind, which checks that
 * single child and either returns a binding or throws.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutInputEmjListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as RecyclerView, so the view under R.id.iv_tip_left must be a RecyclerView or a
   * subclass; the lookup result is cast at the assignment.
   */
  @NonNull
  public final RecyclerView ivTipLeft;

  private LayoutInputEmjListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView ivTipLeft) {
    this.rootView = rootView;
    this.ivTipLeft = ivTipLeft;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputEmjListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputEmjListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the inflated FrameLayout, not the parent.
    View root = inflater.inflate(R.layout.layout_input_emj_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputEmjListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_tip_left;
      RecyclerView ivTipLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTipLeft == null) {
        break missingId;
      }

      // The cast of rootView is unchecked here; any other root type throws ClassCastException.
      return new LayoutInputEmjListBinding((FrameLayout) rootView, ivTipLeft);
    }
    // With only one lookup, id here is always R.id.iv_tip_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
