/*
 * Binds the views of the cloud__tool_bar layout to typed fields, so callers reach the avatar
 * container, menu, search button, badge, reminder icon and title without repeated lookups. Both
 * inflate overloads build the view tree and hand it to bind. bind looks up each required child by
 * id and only then calls the private constructor, so every instance holds non-null views. getRoot
 * returns the ConstraintLayout that was inflated or passed to bind.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.clouddisk.R;
import com.netease.android.flamingo.common.ui.ToolbarMenuView;

public final class CloudToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ToolbarMenuView btnMenu;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final View headBadge;

  @NonNull
  public final ImageView toolbarIvReminder;

  @NonNull
  public final TextView toolbarTvTitle;

  private CloudToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull ToolbarMenuView btnMenu,
      @NonNull ImageView btnSearch, @NonNull View headBadge, @NonNull ImageView toolbarIvReminder,
      @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.btnMenu = btnMenu;
    this.btnSearch = btnSearch;
    this.headBadge = headBadge;
    this.toolbarIvReminder = toolbarIvReminder;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated. Attaching is always false here,
    // so the inflated view itself is returned and is added by hand below when requested.
    View root = inflater.inflate(R.layout.cloud__tool_bar, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudToolBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.avatar_container;
      // findChildViewById searches only below rootView, so the root's own id never matches. The
      // checks run in field order and stop at the first miss.
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ToolbarMenuView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.head_badge;
      View headBadge = ViewBindings.findChildViewById(rootView, id);
      if (headBadge == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_reminder;
      ImageView toolbarIvReminder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvReminder == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, even though every lookup succeeded.
      return new CloudToolBarBinding((ConstraintLayout) rootView, avatarContainer, btnMenu,
          btnSearch, headBadge, toolbarIvReminder, toolbarTvTitle);
    }
    // id still holds the last value assigned, which is the first lookup that failed. For example,
    // if btn_search is absent, the message carries the package:type/entry name of btn_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
