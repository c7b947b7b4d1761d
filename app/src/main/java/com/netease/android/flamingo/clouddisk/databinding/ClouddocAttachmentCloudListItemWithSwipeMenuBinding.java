/*
 * Binds a list-item layout whose root is a SwipeMenuLayoutAndRight holding three FrameLayout menu
 * targets: more, send email and view email. The inflate overloads build the tree and call bind.
 * bind finds the three menus by id, then reuses the root itself as swipeLayout. If a menu is
 * missing, bind throws a NullPointerException naming it instead of building the binding.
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

public final class ClouddocAttachmentCloudListItemWithSwipeMenuBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayoutAndRight rootView;

  @NonNull
  public final FrameLayout menuMore;

  @NonNull
  public final FrameLayout menuSendEmail;

  @NonNull
  public final FrameLayout menuViewEmail;

  @NonNull
  public final SwipeMenuLayoutAndRight swipeLayout;

  private ClouddocAttachmentCloudListItemWithSwipeMenuBinding(
      @NonNull SwipeMenuLayoutAndRight rootView, @NonNull FrameLayout menuMore,
      @NonNull FrameLayout menuSendEmail, @NonNull FrameLayout menuViewEmail,
      @NonNull SwipeMenuLayoutAndRight swipeLayout) {
    this.rootView = rootView;
    this.menuMore = menuMore;
    this.menuSendEmail = menuSendEmail;
    this.menuViewEmail = menuViewEmail;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeMenuLayoutAndRight getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocAttachmentCloudListItemWithSwipeMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocAttachmentCloudListItemWithSwipeMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the layout root is returned. When attachToParent is true it is
    // added by hand below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.clouddoc_attachment_cloud_list_item_with_swipe_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocAttachmentCloudListItemWithSwipeMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.menu_more;
      // findChildViewById searches only below rootView. The three menus are checked in the order
      // more, send email, view email.
      FrameLayout menuMore = ViewBindings.findChildViewById(rootView, id);
      if (menuMore == null) {
        break missingId;
      }

      id = R.id.menu_send_email;
      FrameLayout menuSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (menuSendEmail == null) {
        break missingId;
      }

      id = R.id.menu_view_email;
      FrameLayout menuViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (menuViewEmail == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of any other type fails here with a
      // ClassCastException after all three menus were found.
      SwipeMenuLayoutAndRight swipeLayout = (SwipeMenuLayoutAndRight) rootView;

      // The same reference fills both the root and swipeLayout slots, so calls through either act
      // on one view.
      return new ClouddocAttachmentCloudListItemWithSwipeMenuBinding((SwipeMenuLayoutAndRight) rootView,
          menuMore, menuSendEmail, menuViewEmail, swipeLayout);
    }
    // id holds the first menu id whose lookup failed. For example, if menu_send_email is absent,
    // menu_view_email is never checked and the message names menu_send_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
