/*
 * Wraps the item_stick_top layout: an avatar with its decoration, a name, an unread badge and a
 * Space, all inside a ConstraintLayout root. bind resolves each child by ID, assigns the root to
 * both rootView and swItemSession, and throws an exception naming the first absent ID. The inflate
 * overloads only create the view tree and pass its root to bind. Nothing can be changed after
 * construction.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarDecorateView;
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.core.views.tablayout.widget.MsgView;
import com.netease.android.flamingo.im.R;

public final class ItemStickTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarDecorateView ivAvatarDecStickTopItem;

  @NonNull
  public final QMUIRadiusImageView ivAvatarStickTopItem;

  /**
   * Required like the other children, so the layout must still contain this Space even though it
   * only takes up room.
   */
  @NonNull
  public final Space space;

  /**
   * Holds the root itself, not a child, so it is the same view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout swItemSession;

  @NonNull
  public final TextView tvNameStickTopItem;

  @NonNull
  public final MsgView tvUnreadStickTopItem;

  private ItemStickTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarDecorateView ivAvatarDecStickTopItem,
      @NonNull QMUIRadiusImageView ivAvatarStickTopItem, @NonNull Space space,
      @NonNull ConstraintLayout swItemSession, @NonNull TextView tvNameStickTopItem,
      @NonNull MsgView tvUnreadStickTopItem) {
    this.rootView = rootView;
    this.ivAvatarDecStickTopItem = ivAvatarDecStickTopItem;
    this.ivAvatarStickTopItem = ivAvatarStickTopItem;
    this.space = space;
    this.swItemSession = swItemSession;
    this.tvNameStickTopItem = tvNameStickTopItem;
    this.tvUnreadStickTopItem = tvUnreadStickTopItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so that bind always gets the layout root. A parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_stick_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides which ID is reported when several are absent. For example, with both
   * avatar views missing, only iv_avatar_dec_stick_top_item is named, because the search stops
   * there.
   */
  @NonNull
  public static ItemStickTopBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar_dec_stick_top_item;
      AvatarDecorateView ivAvatarDecStickTopItem = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarDecStickTopItem == null) {
        break missingId;
      }

      id = R.id.iv_avatar_stick_top_item;
      QMUIRadiusImageView ivAvatarStickTopItem = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarStickTopItem == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root of the wrong type throws a ClassCastException
      // here, before the name and unread views are checked.
      ConstraintLayout swItemSession = (ConstraintLayout) rootView;

      id = R.id.tv_name_stick_top_item;
      TextView tvNameStickTopItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNameStickTopItem == null) {
        break missingId;
      }

      id = R.id.tv_unread_stick_top_item;
      MsgView tvUnreadStickTopItem = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadStickTopItem == null) {
        break missingId;
      }

      return new ItemStickTopBinding((ConstraintLayout) rootView, ivAvatarDecStickTopItem,
          ivAvatarStickTopItem, space, swItemSession, tvNameStickTopItem, tvUnreadStickTopItem);
    }
    // Only reached through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
