/*
 * Gives typed access to the item_team_member_horizontal layout: a RelativeLayout root holding an
 * arrow ImageView, a QMUIRadiusImageView icon and two TextViews. The inflate overloads build the
 * tree and pass it to bind. bind resolves every child and returns a binding only when all four are
 * present. It is the only file here whose root is a RelativeLayout, and getRoot returns that
 * narrower type.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

public final class ItemTeamMemberHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rightTv;

  /**
   * Private, so callers must go through bind, which guarantees every argument is non-null.
   */
  private ItemTeamMemberHorizontalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull QMUIRadiusImageView icon, @NonNull TextView name, @NonNull TextView rightTv) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.icon = icon;
    this.name = name;
    this.rightTv = rightTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching waits for the check below. If
    // attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_team_member_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberHorizontalBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // Lookup order is arrow, icon, name, right_tv. If icon and right_tv are both missing, the
      // exception names icon.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.icon;
      QMUIRadiusImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      // The bound tree's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemTeamMemberHorizontalBinding((RelativeLayout) rootView, arrow, icon, name,
          rightTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
