/*
 * Binds the search_item layout: a ConstraintLayout root with an icon ImageView, a path TextView,
 * and description and name as EllipsizeTextView. inflate produces the view tree and hands it to
 * bind. bind checks the four children in a fixed order and builds the binding only when every one
 * is present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * absent id. Callers reach the views through the public final fields and the root through getRoot.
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

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EllipsizeTextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EllipsizeTextView name;

  @NonNull
  public final TextView path;

  private SearchItemBinding(@NonNull ConstraintLayout rootView,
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
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and attach off, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is the inflated root, which is then added
    // manually when requested.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    // Asking to attach with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is description, icon, name, path. If both icon and path are missing, id
    // still holds icon when the break happens, so only icon is reported.
    missingId: {
      id = R.id.description;
      // The found view must really be an EllipsizeTextView; a plain TextView under this id would
      // fail the cast in the generic assignment.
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

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new SearchItemBinding((ConstraintLayout) rootView, description, icon, name, path);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
