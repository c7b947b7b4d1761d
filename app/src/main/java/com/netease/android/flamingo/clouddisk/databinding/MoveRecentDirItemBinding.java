/*
 * Binds the move_recent_dir_item layout, a ConstraintLayout holding an icon, two
 * EllipsizeTextViews and a plain TextView. inflate hands the root to bind. bind resolves the four
 * children by id in order and either builds the binding or throws a NullPointerException naming
 * the first missing id.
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
import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;

public final class MoveRecentDirItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as EllipsizeTextView, like name, while path is a plain TextView. If a view's
   * class changes in the layout, the field type must change to match or bind will throw
   * ClassCastException.
   */
  @NonNull
  public final EllipsizeTextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EllipsizeTextView name;

  @NonNull
  public final TextView path;

  private MoveRecentDirItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EllipsizeTextView description, @NonNull ImageView icon,
      @NonNull EllipsizeTextView name, @NonNull TextView path) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.name = name;
    this.path = path;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveRecentDirItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoveRecentDirItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.move_recent_dir_item, parent, false);
    // parent must be non-null when attachToParent is true. The view is inflated detached so
    // parent's layout params still apply.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoveRecentDirItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The order is description, icon, name, path. With both icon and path missing, only icon is
    // reported because the block exits at the first miss.
    missingId: {
      id = R.id.description;
      EllipsizeTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      EllipsizeTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      // This is reached only with all four children found. The cast requires a ConstraintLayout at
      // the top of the layout.
      return new MoveRecentDirItemBinding((ConstraintLayout) rootView, description, icon, name,
          path);
    }
    // getResourceName turns the recorded id into its full name, for example one ending in id/path,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
