/*
 * Binds the mail toolbar layout, a ConstraintLayout root, to thirteen typed fields covering an ad
 * view, avatar container, menu, refresh and search buttons, unread badge, loading row and progress
 * bar, head layout, arrow icon, title and a no-network TextView. bind resolves twelve of these by
 * ID in declaration order and fails on the first one it cannot find. toolbar is not looked up: it
 * is the root itself, so rootView and toolbar refer to the same object.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brametra.sdk.openadsdk.parser.AdView;

import com.netease.android.flamingo.common.ui.ToolbarMenuView;
import com.netease.android.flamingo.mail.R;

public final class MailToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ToolbarMenuView btnMenu;

  @NonNull
  public final ImageView btnRefresh;

  @NonNull
  public final ImageView btnSearch;

  /**
   * Typed as a plain View because only visibility or background is reachable without a cast. Its
   * concrete widget type is not fixed by this binding.
   */
  @NonNull
  public final View hasUnreadBadge;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final ProgressBar toolLoading;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarHeadLayout;

  @NonNull
  public final ImageView toolbarIvRow;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final TextView tvUnNet;

  private MailToolBarBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull FrameLayout avatarContainer, @NonNull ToolbarMenuView btnMenu,
      @NonNull ImageView btnRefresh, @NonNull ImageView btnSearch, @NonNull View hasUnreadBadge,
      @NonNull LinearLayout loadLayout, @NonNull ProgressBar toolLoading,
      @NonNull ConstraintLayout toolbar, @NonNull ConstraintLayout toolbarHeadLayout,
      @NonNull ImageView toolbarIvRow, @NonNull TextView toolbarTvTitle,
      @NonNull TextView tvUnNet) {
    this.rootView = rootView;
    this.adView = adView;
    this.avatarContainer = avatarContainer;
    this.btnMenu = btnMenu;
    this.btnRefresh = btnRefresh;
    this.btnSearch = btnSearch;
    this.hasUnreadBadge = hasUnreadBadge;
    this.loadLayout = loadLayout;
    this.toolLoading = toolLoading;
    this.toolbar = toolbar;
    this.toolbarHeadLayout = toolbarHeadLayout;
    this.toolbarIvRow = toolbarIvRow;
    this.toolbarTvTitle = toolbarTvTitle;
    this.tvUnNet = tvUnNet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates mail__tool_bar without attaching. Any attaching is done afterwards by the explicit
    // addView, so the returned root is always the toolbar itself.
    View root = inflater.inflate(R.layout.mail__tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailToolBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so after a break the message below names the view that failed.
    // For example, a layout without tool_loading reports that ID even though the eight lookups
    // before it succeeded.
    missingId: {
      id = R.id.ad_view;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ToolbarMenuView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.has_unread_badge;
      View hasUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (hasUnreadBadge == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LinearLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.tool_loading;
      ProgressBar toolLoading = ViewBindings.findChildViewById(rootView, id);
      if (toolLoading == null) {
        break missingId;
      }

      // findChildViewById searches only the descendants of rootView, never rootView itself, so the
      // toolbar ID on the root could not be found that way. The root is cast instead. id is not
      // changed here, so toolbar can never be the ID reported as missing.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      id = R.id.toolbar_head_layout;
      ConstraintLayout toolbarHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeadLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_row;
      ImageView toolbarIvRow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvRow == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_un_net;
      TextView tvUnNet = ViewBindings.findChildViewById(rootView, id);
      if (tvUnNet == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding root and once as toolbar. Changes made
      // through either field affect the same view.
      return new MailToolBarBinding((ConstraintLayout) rootView, adView, avatarContainer, btnMenu,
          btnRefresh, btnSearch, hasUnreadBadge, loadLayout, toolLoading, toolbar,
          toolbarHeadLayout, toolbarIvRow, toolbarTvTitle, tvUnNet);
    }
    // getResourceName resolves the failing ID to its full package:type/entry name, which is then
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
