/*
 * Wraps the activity_team_info layout so code can reach its children without ID lookups: the
 * avatar row, avatar image, arrow, team ID text and its container, plus nested bindings for the
 * team-name row and the title bar. inflate creates the view tree and delegates to bind. bind
 * checks the seven children in a fixed order and throws on the first one not found. The resulting
 * object only holds references and adds no behavior of its own.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.im.R;

public final class ActivityTeamInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final QMUIRadiusImageView ivAvatar;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView teamId;

  @NonNull
  public final ConstraintLayout teamIdContainer;

  @NonNull
  public final ItemTeamInfoSettingBinding teamNameLayout;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  private ActivityTeamInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout avatarLayout, @NonNull QMUIRadiusImageView ivAvatar,
      @NonNull ImageView rightArrow, @NonNull TextView teamId,
      @NonNull ConstraintLayout teamIdContainer, @NonNull ItemTeamInfoSettingBinding teamNameLayout,
      @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.ivAvatar = ivAvatar;
    this.rightArrow = rightArrow;
    this.teamId = teamId;
    this.teamIdContainer = teamIdContainer;
    this.teamNameLayout = teamNameLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params,
    // while the method still returns the inflated layout itself. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_team_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break to a single error path. id always holds the
    // ID of the view that was just searched for, so the thrown message names exactly that view.
    missingId: {
      id = R.id.avatar_layout;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      QMUIRadiusImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.team_id;
      TextView teamId = ViewBindings.findChildViewById(rootView, id);
      if (teamId == null) {
        break missingId;
      }

      id = R.id.team_id_container;
      ConstraintLayout teamIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (teamIdContainer == null) {
        break missingId;
      }

      id = R.id.team_name_layout;
      View teamNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamNameLayout == null) {
        break missingId;
      }
      // The included team-name row is bound through its own binding class, so its children are
      // reached through teamNameLayout's fields rather than through this class.
      ItemTeamInfoSettingBinding binding_teamNameLayout = ItemTeamInfoSettingBinding.bind(teamNameLayout);

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      // The root is cast to LinearLayout, so bind only works on a view tree whose root is that
      // type; any other root raises a ClassCastException.
      return new ActivityTeamInfoBinding((LinearLayout) rootView, avatarLayout, ivAvatar,
          rightArrow, teamId, teamIdContainer, binding_teamNameLayout, binding_titleBar);
    }
    // getResourceName turns the numeric ID back into a readable name of the form package:id/entry.
    // For example, the name ends in id/team_id when the team_id view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
