/*
 * Binds a view tree whose root is a MySlidingPaneLayout to two FrameLayouts and a plain View, and
 * exposes the root again as slidingPane. Ids come from two R classes: mainLayout from the imported
 * one, the other ids and the layout from com.netease.android.flamingo.R. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.MySlidingPaneLayout;
import com.netease.enterprise.work.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final MySlidingPaneLayout rootView;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FrameLayout menuContainer;

  @NonNull
  public final View menuMask;

  @NonNull
  public final MySlidingPaneLayout slidingPane;

  private ActivityMainBinding(@NonNull MySlidingPaneLayout rootView,
      @NonNull FrameLayout mainLayout, @NonNull FrameLayout menuContainer, @NonNull View menuMask,
      @NonNull MySlidingPaneLayout slidingPane) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.menuContainer = menuContainer;
    this.menuMask = menuMask;
    this.slidingPane = slidingPane;
  }

  @Override
  @NonNull
  public MySlidingPaneLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root, not the parent; addView then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(com.netease.android.flamingo.R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it naming the missing view; the order is
    // mainLayout, menu_container, menuMask.
    missingId: {
      id = R.id.mainLayout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = com.netease.android.flamingo.R.id.menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = com.netease.android.flamingo.R.id.menuMask;
      View menuMask = ViewBindings.findChildViewById(rootView, id);
      if (menuMask == null) {
        break missingId;
      }

      // slidingPane is the root taken by cast, so it is the same object as rootView and is never
      // reported missing.
      MySlidingPaneLayout slidingPane = (MySlidingPaneLayout) rootView;

      return new ActivityMainBinding((MySlidingPaneLayout) rootView, mainLayout, menuContainer,
          menuMask, slidingPane);
    }
    // Only reached through a break, naming the id held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
