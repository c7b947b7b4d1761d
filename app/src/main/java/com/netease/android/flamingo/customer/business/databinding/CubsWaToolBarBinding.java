/*
 * Binds the cubs__wa_tool_bar layout: an avatar container, clean, more and sync buttons, and a
 * title text. The binding can be created on its own through inflate, or from an existing view
 * through bind. CubsWaBinding calls bind on its included toolbar view. In both cases bind checks
 * the five children in order, and it returns an instance only when all five exist under a
 * ConstraintLayout root.
 */
package com.netease.android.flamingo.customer.business.databinding;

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

import com.netease.android.flamingo.common.ui.ToolbarMenuView;
import com.netease.android.flamingo.customer.business.R;

public final class CubsWaToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView btnClean;

  @NonNull
  public final ToolbarMenuView btnMore;

  @NonNull
  public final ImageView btnSync;

  @NonNull
  public final TextView toolbarTvTitle;

  private CubsWaToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarContainer, @NonNull ImageView btnClean,
      @NonNull ToolbarMenuView btnMore, @NonNull ImageView btnSync, @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.btnClean = btnClean;
    this.btnMore = btnMore;
    this.btnSync = btnSync;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubsWaToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsWaToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root, so the ConstraintLayout cast in
    // bind holds. Attaching happens afterwards, by hand.
    View root = inflater.inflate(R.layout.cubs__wa_tool_bar, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsWaToolBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The block exits at the first missing child, so only one id is ever reported. With
    // avatar_container and btn_sync both absent, avatar_container is the one named.
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btn_clean;
      ImageView btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ToolbarMenuView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_sync;
      ImageView btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException when the root is not a ConstraintLayout. Through
      // CubsWaBinding, this means the view carrying R.id.toolbar must be one.
      return new CubsWaToolBarBinding((ConstraintLayout) rootView, avatarContainer, btnClean,
          btnMore, btnSync, toolbarTvTitle);
    }
    // The id holds whichever lookup failed last, and getResourceName turns it into a name in the
    // form package:id/btn_clean for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
