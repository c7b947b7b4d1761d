/*
 * Binds a role list sheet item. The root ConstraintLayout holds a content TextView and a select
 * label view. bind finds both by id in that order and builds the binding only if both exist.
 * Otherwise it throws a NullPointerException naming the first absent id. inflate produces the root
 * and then goes through bind.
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

public final class CloudItemRoleListSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * selectLabel is kept as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View selectLabel;

  private CloudItemRoleListSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull View selectLabel) {
    this.rootView = rootView;
    this.content = content;
    this.selectLabel = selectLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudItemRoleListSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudItemRoleListSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below. This needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cloud__item_role_list_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudItemRoleListSheetDialogBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.select_label;
      // findChildViewById returns the type of the variable it is assigned to. Here that is View,
      // while content above is typed TextView.
      View selectLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectLabel == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new CloudItemRoleListSheetDialogBinding((ConstraintLayout) rootView, content,
          selectLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
