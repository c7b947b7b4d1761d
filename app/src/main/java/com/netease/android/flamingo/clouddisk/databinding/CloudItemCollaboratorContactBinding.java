/*
 * Binds the collaborator contact item layout. inflate builds the view tree and hands its root to
 * bind. bind finds the avatar, description, guideline, name and role type views by id under the
 * root ConstraintLayout and keeps them in final fields. bind succeeds only when all five are
 * found. Otherwise it throws a NullPointerException that names the first absent id in lookup
 * order.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.clouddisk.R;

public final class CloudItemCollaboratorContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView avatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView roleType;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so none of the public
   * fields can hold null.
   */
  private CloudItemCollaboratorContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView avatar, @NonNull TextView description,
      @NonNull Guideline guideLine, @NonNull TextView name, @NonNull TextView roleType) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.guideLine = guideLine;
    this.name = name;
    this.roleType = roleType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no parent is available to build layout
   * params for the root.
   */
  @NonNull
  public static CloudItemCollaboratorContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudItemCollaboratorContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root rather than the
    // parent. The optional addView below then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.cloud__item_collaborator_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudItemCollaboratorContactBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      // Lookups run in a fixed order and the block is left at the first failure. If both avatar
      // and name are absent, the message names avatar only.
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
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

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here even when every child was found.
      return new CloudItemCollaboratorContactBinding((ConstraintLayout) rootView, avatar,
          description, guideLine, name, roleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
