/*
 * Wraps the cubs__tool_bar layout so callers reach its title text, avatar container, search, more
 * and action2 views through typed fields instead of repeated id lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child once and then either
 * returns a fully populated instance or throws. The fields are final and set only by the private
 * constructor, so no instance ever holds a partial set of views.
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

public final class CubsToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView action2;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ToolbarMenuView btnMore;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final TextView toolbarTvTitle;

  private CubsToolBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView action2,
      @NonNull FrameLayout avatarContainer, @NonNull ToolbarMenuView btnMore,
      @NonNull ImageView btnSearch, @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.action2 = action2;
    this.avatarContainer = avatarContainer;
    this.btnMore = btnMore;
    this.btnSearch = btnSearch;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static CubsToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubsToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater use parent only to build layout params. If the flag were
    // true, the inflater would return the parent instead of the layout's own root, and bind would
    // then search and cast the wrong view.
    View root = inflater.inflate(R.layout.cubs__tool_bar, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubsToolBarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup leaves this labeled block for the error path. Lookups run in field order
    // and stop at the first null, so if both btn_more and toolbar_tv_title were absent, the
    // message would name only btn_more.
    missingId: {
      id = R.id.action2;
      ImageView action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ToolbarMenuView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root fails here with a
      // ClassCastException, even when every child was found.
      return new CubsToolBarBinding((ConstraintLayout) rootView, action2, avatarContainer, btnMore,
          btnSearch, toolbarTvTitle);
    }
    // getResourceName returns the full resource name, in the form package:id/action2, and that
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
