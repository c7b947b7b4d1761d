/*
 * Binds a list item layout whose root is a SwipeMenuLayoutAndRight. It exposes four FrameLayout
 * menu actions (delete, detail, no-auth, share) and the item's content as a nested
 * SearchItemBinding. inflate passes the root to bind, which finds the four menus by id. bind then
 * locates the included content view and binds it through SearchItemBinding.bind before building
 * this object.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.recycleritem.SwipeMenuLayoutAndRight;
import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocSearchItemWithSwipeMenuBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final FrameLayout menuDelete;

  @NonNull
  public final FrameLayout menuDetail;

  @NonNull
  public final FrameLayout menuNoAuth;

  @NonNull
  public final FrameLayout menuShare;

  /**
   * This field holds a binding object rather than a view, so the content's children are reached
   * through it, not through fields of this class.
   */
  @NonNull
  public final SearchItemBinding searchItemContent;

  private ClouddocSearchItemWithSwipeMenuBinding(@NonNull SwipeMenuLayoutAndRight rootView,
      @NonNull FrameLayout menuDelete, @NonNull FrameLayout menuDetail,
      @NonNull FrameLayout menuNoAuth, @NonNull FrameLayout menuShare,
      @NonNull SearchItemBinding searchItemContent) {
    this.rootView = rootView;
    this.menuDelete = menuDelete;
    this.menuDetail = menuDetail;
    this.menuNoAuth = menuNoAuth;
    this.menuShare = menuShare;
    this.searchItemContent = searchItemContent;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocSearchItemWithSwipeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocSearchItemWithSwipeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clouddoc_search_item_with_swipe_menu, parent, false);
    // parent must be non-null when attachToParent is true. The view is inflated detached so that
    // parent only supplies layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocSearchItemWithSwipeMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Menus are checked delete, detail, no-auth, share, and then the content. The first view that
    // is absent decides which id is reported.
    missingId: {
      id = R.id.menu_delete;
      FrameLayout menuDelete = ViewBindings.findChildViewById(rootView, id);
      if (menuDelete == null) {
        break missingId;
      }

      id = R.id.menu_detail;
      FrameLayout menuDetail = ViewBindings.findChildViewById(rootView, id);
      if (menuDetail == null) {
        break missingId;
      }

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

      id = R.id.search_item_content;
      // This is found as a plain View because its children are resolved by the nested binding
      // rather than here.
      View searchItemContent = ViewBindings.findChildViewById(rootView, id);
      if (searchItemContent == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always receives a found view. Any
      // exception it throws propagates out of this method uncaught.
      SearchItemBinding binding_searchItemContent = SearchItemBinding.bind(searchItemContent);

      // The root cast requires the layout's top view to be a SwipeMenuLayoutAndRight. Otherwise it
      // throws ClassCastException after all lookups have passed.
      return new ClouddocSearchItemWithSwipeMenuBinding((SwipeMenuLayoutAndRight) rootView,
          menuDelete, menuDetail, menuNoAuth, menuShare, binding_searchItemContent);
    }
    // The message uses the full resource name of the first missing id, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
