/*
 * Gives typed access to the item_team_member_vertical layout: a root ConstraintLayout holding a
 * QMUIRadiusImageView icon, a name TextView and an ImageView for team_owner_logo. Both inflate
 * overloads create the tree and call bind. bind looks up each child once and returns a binding
 * only when all three are found; otherwise it throws, naming the first missing one.
 */
package com.netease.android.flamingo.im.databinding;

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

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

public final class ItemTeamMemberVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView teamOwnerLogo;

  /**
   * Private, so the only way to get an instance is through bind after its null checks.
   */
  private ItemTeamMemberVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView icon, @NonNull TextView name,
      @NonNull ImageView teamOwnerLogo) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.teamOwnerLogo = teamOwnerLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeamMemberVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's XML layout attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeamMemberVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point, and attaching follows if asked.
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_team_member_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeamMemberVerticalBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    missingId: {
      // Checked in order icon, name, team_owner_logo. For example, a layout missing only
      // team_owner_logo passes the first two checks and then fails naming team_owner_logo.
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

      id = R.id.team_owner_logo;
      ImageView teamOwnerLogo = ViewBindings.findChildViewById(rootView, id);
      if (teamOwnerLogo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemTeamMemberVerticalBinding((ConstraintLayout) rootView, icon, name,
          teamOwnerLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
