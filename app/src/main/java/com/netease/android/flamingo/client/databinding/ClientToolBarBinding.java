/*
 * Wraps a toolbar layout rooted at a ConstraintLayout, exposing two ImageViews, a FrameLayout and
 * a TextView. inflate turns the layout resource into views and passes the root to bind. bind
 * checks the four ids in order and either builds the binding or throws, naming the first id it
 * could not find. Nothing here sets listeners or content; callers do that through the public
 * fields.
 */
package com.netease.android.flamingo.client.databinding;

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

import com.netease.android.flamingo.client.R;

public final class ClientToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView action1;

  @NonNull
  public final ImageView action2;

  /**
   * Held as FrameLayout, so the layout must declare a FrameLayout or subclass under this id. The
   * assignment in bind relies on the generic return of findChildViewById, so a type mismatch
   * surfaces as ClassCastException.
   */
  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final TextView toolbarTvTitle;

  private ClientToolBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView action1,
      @NonNull ImageView action2, @NonNull FrameLayout avatarContainer,
      @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.avatarContainer = avatarContainer;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ClientToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.client__tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientToolBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: a layout with action1 and action2 but no avatar_container breaks here with id equal
    // to R.id.avatar_container, and toolbar_tv_title is never searched.
    missingId: {
      id = R.id.action1;
      ImageView action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }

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

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so it must be a ConstraintLayout.
      return new ClientToolBarBinding((ConstraintLayout) rootView, action1, action2,
          avatarContainer, toolbarTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
