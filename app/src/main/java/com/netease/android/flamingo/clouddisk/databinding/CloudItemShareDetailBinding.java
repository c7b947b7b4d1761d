/*
 * Binds the share detail item. The root is a LinearLayout holding six plain child views and four
 * child views, each wrapped in a nested ShareLinkTypeItemBinding. bind finds all ten by id in a
 * fixed order and wraps each share type view as soon as it is found. It builds the binding only if
 * all ten exist. Otherwise it throws a NullPointerException naming the first absent id. Both
 * inflate overloads end in bind.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;

public final class CloudItemShareDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView collaboratorExist;

  @NonNull
  public final ConstraintLayout collaboratorItem;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView roleType;

  @NonNull
  public final TextView searchBar;

  /**
   * The four share type fields are nested bindings rather than views, so callers reach the views
   * inside each included item through that binding's own members.
   */
  @NonNull
  public final ShareLinkTypeItemBinding shareTypeOnlyCollaborator;

  @NonNull
  public final ShareLinkTypeItemBinding shareTypeOnlyEdit;

  @NonNull
  public final ShareLinkTypeItemBinding shareTypeOnlyManage;

  @NonNull
  public final ShareLinkTypeItemBinding shareTypeOnlyView;

  private CloudItemShareDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView collaboratorExist, @NonNull ConstraintLayout collaboratorItem,
      @NonNull TextView name, @NonNull TextView roleType, @NonNull TextView searchBar,
      @NonNull ShareLinkTypeItemBinding shareTypeOnlyCollaborator,
      @NonNull ShareLinkTypeItemBinding shareTypeOnlyEdit,
      @NonNull ShareLinkTypeItemBinding shareTypeOnlyManage,
      @NonNull ShareLinkTypeItemBinding shareTypeOnlyView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.collaboratorExist = collaboratorExist;
    this.collaboratorItem = collaboratorItem;
    this.name = name;
    this.roleType = roleType;
    this.searchBar = searchBar;
    this.shareTypeOnlyCollaborator = shareTypeOnlyCollaborator;
    this.shareTypeOnlyEdit = shareTypeOnlyEdit;
    this.shareTypeOnlyManage = shareTypeOnlyManage;
    this.shareTypeOnlyView = shareTypeOnlyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudItemShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params are not built against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudItemShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's LinearLayout root. Attaching is
    // done by addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cloud__item_share_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudItemShareDetailBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.collaborator_exist;
      TextView collaboratorExist = ViewBindings.findChildViewById(rootView, id);
      if (collaboratorExist == null) {
        break missingId;
      }

      id = R.id.collaborator_item;
      // collaboratorItem is a ConstraintLayout found by id under the root. It is a separate view
      // from the root itself, which is a LinearLayout.
      ConstraintLayout collaboratorItem = ViewBindings.findChildViewById(rootView, id);
      if (collaboratorItem == null) {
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

      id = R.id.search_bar;
      TextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.share_type_only_collaborator;
      // Each share type view is first found as a plain View and then handed to
      // ShareLinkTypeItemBinding.bind, which builds the typed nested binding from it.
      View shareTypeOnlyCollaborator = ViewBindings.findChildViewById(rootView, id);
      if (shareTypeOnlyCollaborator == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup. If share_type_only_edit is absent, the
      // binding just made for share_type_only_collaborator is dropped and the message names
      // share_type_only_edit.
      ShareLinkTypeItemBinding binding_shareTypeOnlyCollaborator = ShareLinkTypeItemBinding.bind(shareTypeOnlyCollaborator);

      id = R.id.share_type_only_edit;
      View shareTypeOnlyEdit = ViewBindings.findChildViewById(rootView, id);
      if (shareTypeOnlyEdit == null) {
        break missingId;
      }
      ShareLinkTypeItemBinding binding_shareTypeOnlyEdit = ShareLinkTypeItemBinding.bind(shareTypeOnlyEdit);

      id = R.id.share_type_only_manage;
      View shareTypeOnlyManage = ViewBindings.findChildViewById(rootView, id);
      if (shareTypeOnlyManage == null) {
        break missingId;
      }
      ShareLinkTypeItemBinding binding_shareTypeOnlyManage = ShareLinkTypeItemBinding.bind(shareTypeOnlyManage);

      id = R.id.share_type_only_view;
      View shareTypeOnlyView = ViewBindings.findChildViewById(rootView, id);
      if (shareTypeOnlyView == null) {
        break missingId;
      }
      ShareLinkTypeItemBinding binding_shareTypeOnlyView = ShareLinkTypeItemBinding.bind(shareTypeOnlyView);

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // after every lookup succeeded.
      return new CloudItemShareDetailBinding((LinearLayout) rootView, avatar, collaboratorExist,
          collaboratorItem, name, roleType, searchBar, binding_shareTypeOnlyCollaborator,
          binding_shareTypeOnlyEdit, binding_shareTypeOnlyManage, binding_shareTypeOnlyView);
    }
    // Suppose search_bar is the first absent id. Then id still holds R.id.search_bar when the
    // block is left, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
