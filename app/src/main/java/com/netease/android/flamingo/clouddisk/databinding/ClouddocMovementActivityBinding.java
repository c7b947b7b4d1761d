/*
 * Binds the clouddoc_movement_activity layout, exposing a title bar (navigation icon, title text,
 * right-side text, status-bar spacer and title container) and a page status wrapper with a
 * FrameLayout content area. inflate passes the tree to bind, which looks up the seven children in
 * a fixed order. It builds the binding only when all are present, and otherwise throws, naming the
 * first missing ID.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocMovementActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView navigation;

  /**
   * The share fragment binding uses the same page_status_content ID for a RecyclerView. Here the
   * view must be a FrameLayout, so each binding depends on its own layout's view type for that ID.
   */
  @NonNull
  public final FrameLayout pageStatusContent;

  @NonNull
  public final TextView rightView;

  @NonNull
  public final PageStatusLayout stateLayout;

  /**
   * Typed as android.widget.Space, so a layout that swaps in another view class under statusBar
   * will not match this field's type.
   */
  @NonNull
  public final Space statusBar;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleTextView;

  private ClouddocMovementActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView navigation, @NonNull FrameLayout pageStatusContent,
      @NonNull TextView rightView, @NonNull PageStatusLayout stateLayout, @NonNull Space statusBar,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.pageStatusContent = pageStatusContent;
    this.rightView = rightView;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocMovementActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached activity tree, ready to be passed as the content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocMovementActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent layout params are applied without attaching; the addView below attaches only on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.clouddoc_movement_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocMovementActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run navigation, page_status_content, rightView, stateLayout, statusBar,
    // title_container, titleTextView. The id kept at the break is the one reported.
    missingId: {
      id = R.id.navigation;
      AppCompatImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      FrameLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.rightView;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      PageStatusLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      Space statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_container;
      // title_container is a ConstraintLayout nested under the root, so the search reaches views
      // below the top level, not only direct children.
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // All seven children may be found and this cast still throws if the root is not a
      // ConstraintLayout.
      return new ClouddocMovementActivityBinding((ConstraintLayout) rootView, navigation,
          pageStatusContent, rightView, stateLayout, statusBar, titleContainer, titleTextView);
    }
    // For example, a layout without rightView but with navigation and page_status_content present
    // reports a name ending in id/rightView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
