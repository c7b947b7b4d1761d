/*
 * Gives typed access to the four views of layout_team_mail_banner: a rounded avatar image, a close
 * ImageView and two TextViews, under a ConstraintLayout root. Callers use inflate to create the
 * tree or bind to wrap an existing one. bind checks all four children before calling the private
 * constructor, so an instance exists only when every view was found.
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

public final class LayoutTeamMailBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView ivTeamMailBannerAvatar;

  @NonNull
  public final ImageView ivTeamMailBannerClose;

  @NonNull
  public final TextView tvTeamMailBannerMailTitle;

  @NonNull
  public final TextView tvTeamMailBannerRecentShare;

  private LayoutTeamMailBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView ivTeamMailBannerAvatar,
      @NonNull ImageView ivTeamMailBannerClose, @NonNull TextView tvTeamMailBannerMailTitle,
      @NonNull TextView tvTeamMailBannerRecentShare) {
    this.rootView = rootView;
    this.ivTeamMailBannerAvatar = ivTeamMailBannerAvatar;
    this.ivTeamMailBannerClose = ivTeamMailBannerClose;
    this.tvTeamMailBannerMailTitle = tvTeamMailBannerMailTitle;
    this.tvTeamMailBannerRecentShare = tvTeamMailBannerRecentShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the returned root has no container until the caller adds it.
   */
  @NonNull
  public static LayoutTeamMailBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamMailBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view when asked. This keeps the layout root as
    // the view bind receives. A null parent combined with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.layout_team_mail_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamMailBannerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID of the current lookup. Breaking out of the labeled block skips the
    // constructor call and keeps that ID for the error below.
    missingId: {
      id = R.id.iv_team_mail_banner_avatar;
      QMUIRadiusImageView ivTeamMailBannerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamMailBannerAvatar == null) {
        break missingId;
      }

      id = R.id.iv_team_mail_banner_close;
      ImageView ivTeamMailBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamMailBannerClose == null) {
        break missingId;
      }

      id = R.id.tv_team_mail_banner_mail_title;
      TextView tvTeamMailBannerMailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamMailBannerMailTitle == null) {
        break missingId;
      }

      id = R.id.tv_team_mail_banner_recent_share;
      TextView tvTeamMailBannerRecentShare = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamMailBannerRecentShare == null) {
        break missingId;
      }

      // No field here is the root itself, so rootView is the only cast. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new LayoutTeamMailBannerBinding((ConstraintLayout) rootView, ivTeamMailBannerAvatar,
          ivTeamMailBannerClose, tvTeamMailBannerMailTitle, tvTeamMailBannerRecentShare);
    }
    // Converts the failing numeric ID to its resource name and throws NullPointerException. Only
    // the first absent view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
