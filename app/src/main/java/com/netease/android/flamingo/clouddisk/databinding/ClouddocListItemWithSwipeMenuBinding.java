/*
 * Binds a list-item layout whose root is a SwipeMenuLayoutAndRight, exposing five menu containers
 * and three TextViews. Three of the containers (delete, more and star) have a matching text field,
 * while share and no-auth have only the container. inflate feeds the inflated tree to bind. bind
 * requires all eight children and builds the binding only when every lookup succeeds; otherwise it
 * throws, naming the first ID it could not find.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocListItemWithSwipeMenuBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final FrameLayout menuDelete;

  @NonNull
  public final FrameLayout menuMore;

  @NonNull
  public final FrameLayout menuNoAuth;

  @NonNull
  public final FrameLayout menuShare;

  @NonNull
  public final FrameLayout menuStar;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView starText;

  private ClouddocListItemWithSwipeMenuBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull TextView deleteText, @NonNull FrameLayout menuDelete, @NonNull FrameLayout menuMore,
      @NonNull FrameLayout menuNoAuth, @NonNull FrameLayout menuShare,
      @NonNull FrameLayout menuStar, @NonNull TextView moreText, @NonNull TextView starText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.menuDelete = menuDelete;
    this.menuMore = menuMore;
    this.menuNoAuth = menuNoAuth;
    this.menuShare = menuShare;
    this.menuStar = menuStar;
    this.moreText = moreText;
    this.starText = starText;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocListItemWithSwipeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Suited to creating a detached row; a RecyclerView adapter that needs parent layout params
    // would use the three-argument overload with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocListItemWithSwipeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row the parent's layout params. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.clouddoc_list_item_with_swipe_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocListItemWithSwipeMenuBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run alphabetically by field name, from delete_text to star_text. If
    // several views are missing, the reported one is the earliest in that order, not every one.
    missingId: {
      id = R.id.delete_text;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.menu_delete;
      FrameLayout menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menu_more;
      FrameLayout menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      // Like every other child, menu_no_auth is required, so a layout variant that leaves it out
      // cannot be bound by this class.
      id = R.id.menu_no_auth;
      FrameLayout menuNoAuth = ViewBindings.findChildViewById(rootView, id);
      if (menuNoAuth == null) {
        break missingId;
      }

      id = R.id.menu_share;
      FrameLayout menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      id = R.id.menu_star;
      FrameLayout menuStar = ViewBindings.findChildViewById(rootView, id);
      if (menuStar == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.star_text;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      // The cast needs the root itself to be a SwipeMenuLayoutAndRight. A root of any other class
      // throws ClassCastException here, after all eight children were found.
      return new ClouddocListItemWithSwipeMenuBinding((SwipeMenuLayoutAndRight) rootView,
          deleteText, menuDelete, menuMore, menuNoAuth, menuShare, menuStar, moreText, starText);
    }
    // This is reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
