/*
 * Binds the main activity layout, whose root is a DrawerLayout, and exposes that root as drawer
 * alongside two FrameLayout children, mainLayout and menuContainer. bind takes drawer straight
 * from the root by casting it, then finds the two frames by id. If a frame is missing, bind throws
 * with the resource name of the first one absent.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;

public final class AppActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FrameLayout menuContainer;

  private AppActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout mainLayout, @NonNull FrameLayout menuContainer) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.mainLayout = mainLayout;
    this.menuContainer = menuContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app__activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityMainBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a DrawerLayout fails with
    // ClassCastException ahead of the missing-view checks. drawer and rootView end up as the same
    // object.
    DrawerLayout drawer = (DrawerLayout) rootView;
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // If main_layout is absent, it is the one reported, even when menu_container is missing too.
    missingId: {
      id = R.id.main_layout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      return new AppActivityMainBinding((DrawerLayout) rootView, drawer, mainLayout, menuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
