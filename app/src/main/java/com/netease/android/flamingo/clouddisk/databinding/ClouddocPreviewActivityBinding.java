/*
 * Binds the clouddoc_preview_activity layout, holding typed references to its ConstraintLayout
 * root and seven child views. These are two image views and a title text inside a RelativeLayout
 * container, a PageStatusLayout with a FrameLayout content area, and an LxWebView. Both inflate
 * overloads end in bind, which resolves each child by id in a fixed order and fails at the first
 * one absent. Each reference is final and set once in the private constructor, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.core.webview.LxWebView;
import com.netease.android.flamingo.clouddisk.R;

public final class ClouddocPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView navigation;

  @NonNull
  public final FrameLayout pageStatusContent;

  @NonNull
  public final LxWebView previewWebview;

  @NonNull
  public final AppCompatImageView rightView;

  @NonNull
  public final PageStatusLayout stateLayout;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView titleTextView;

  private ClouddocPreviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView navigation, @NonNull FrameLayout pageStatusContent,
      @NonNull LxWebView previewWebview, @NonNull AppCompatImageView rightView,
      @NonNull PageStatusLayout stateLayout, @NonNull RelativeLayout titleContainer,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.pageStatusContent = pageStatusContent;
    this.previewWebview = previewWebview;
    this.rightView = rightView;
    this.stateLayout = stateLayout;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClouddocPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClouddocPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clouddoc_preview_activity, parent, false);
    // parent must be non-null when attachToParent is true. Inflating with attachToRoot false lets
    // parent supply layout params before the view is added here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClouddocPreviewActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The seven lookups run in field order, and the first null breaks to the error path with id
    // naming that view. So a layout missing both navigation and rightView reports only navigation.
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

      id = R.id.preview_webview;
      LxWebView previewWebview = ViewBindings.findChildViewById(rootView, id);
      if (previewWebview == null) {
        break missingId;
      }

      id = R.id.rightView;
      AppCompatImageView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      // findChildViewById is generic and takes its type from this assignment. A view with this id
      // but of another class fails with ClassCastException rather than the missing-view error.
      PageStatusLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The root cast requires the inflated
      // layout's top view to be a ConstraintLayout.
      return new ClouddocPreviewActivityBinding((ConstraintLayout) rootView, navigation,
          pageStatusContent, previewWebview, rightView, stateLayout, titleContainer, titleTextView);
    }
    // The label's name is reused here as a local String. Java allows this because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
