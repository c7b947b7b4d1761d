/*
 * Binds the collaborator department item layout. bind finds the avatar, name and role type views
 * by id under the root ConstraintLayout and passes them to the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming that id instead of building the object.
 * Both inflate overloads end in bind.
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

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.clouddisk.R;

public final class CloudItemCollaboratorDepartmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView roleType;

  /**
   * Reached only from bind after all three lookups succeeded, so each field is non-null.
   */
  private CloudItemCollaboratorDepartmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull TextView name, @NonNull TextView roleType) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.roleType = roleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudItemCollaboratorDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudItemCollaboratorDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so it returns this layout's root and not the parent.
    // Attaching is done below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud__item_collaborator_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudItemCollaboratorDepartmentBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      // The order of lookups decides which id is reported. With avatar present but name and
      // role_type both absent, the message names name.
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.role_type;
      TextView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new CloudItemCollaboratorDepartmentBinding((ConstraintLayout) rootView, avatar, name,
          roleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
