/*
 * Binds the move_recent_dir_item_bottom layout, a ConstraintLayout holding one TextView. With a
 * single required child, bind checks it directly without a labelled block and throws as soon as it
 * is missing.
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

public final class MoveRecentDirItemBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recyclerViewBottom;

  private MoveRecentDirItemBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recyclerViewBottom) {
    this.rootView = rootView;
    this.recyclerViewBottom = recyclerViewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveRecentDirItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoveRecentDirItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.move_recent_dir_item_bottom, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The single-argument overload
      // passes false and null, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoveRecentDirItemBottomBinding bind(@NonNull View rootView) {
    // id is kept in a local so that the same value serves the lookup and, if the lookup fails, the
    // resource name in the exception.
    int id = R.id.recycler_view_bottom;
    TextView recyclerViewBottom = ViewBindings.findChildViewById(rootView, id);
    if (recyclerViewBottom == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top view to be a ConstraintLayout. Any other root type throws
    // ClassCastException here, after the child was found.
    return new MoveRecentDirItemBottomBinding((ConstraintLayout) rootView, recyclerViewBottom);
  }
}
