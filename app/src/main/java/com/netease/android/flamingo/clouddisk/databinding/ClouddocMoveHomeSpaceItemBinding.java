/*
 * Binds the clouddoc_move_home_space_item layout: a ConstraintLayout root holding a divider, an
 * icon and a space-name label. inflate passes the tree to bind, which looks up all three children
 * in order. It returns the binding only if every lookup succeeds, and otherwise throws, naming the
 * first missing ID.
 */
package com.netease.android.flamingo.clouddisk.databinding;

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

import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocMoveHomeSpaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so the layout may use any view class for the divider without changing
   * this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView spaceName;

  private ClouddocMoveHomeSpaceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull ImageView icon, @NonNull TextView spaceName) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.spaceName = spaceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocMoveHomeSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocMoveHomeSpaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is applied by the explicit addView rather than by the inflater. A true flag
    // with a null parent cannot be honoured.
    View root = inflater.inflate(R.layout.clouddoc_move_home_space_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocMoveHomeSpaceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // R.id.icon is also used by the bottom-sheet binding in this package. Its lookup here
      // searches only below this item's root, so the other layout does not affect it.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.space_name;
      TextView spaceName = ViewBindings.findChildViewById(rootView, id);
      if (spaceName == null) {
        break missingId;
      }

      // The three children were found, but the root must still be a ConstraintLayout or this cast
      // throws.
      return new ClouddocMoveHomeSpaceItemBinding((ConstraintLayout) rootView, divider, icon,
          spaceName);
    }
    // For example, if divider and icon are both missing, the message names divider, because its
    // lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
