/*
 * Binds the layout R.layout.cloud__fragment_item_dir, rooted at a FrameLayout, to eight child
 * views, including a PageStatusLayout, a SmartRefreshLayout, a ProgressBar with a TextView, and a
 * RecyclerView. inflate builds the tree and calls bind, which resolves the ids in declaration
 * order and constructs the binding only if all eight exist. The first missing view is reported by
 * resource name in a NullPointerException. Fields are final and assigned once in the private
 * constructor, so a binding keeps pointing at the same views for its lifetime.
 */
package com.netease.android.flamingo.clouddisk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.clouddisk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CloudFragmentItemDirBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout hopeLayout;

  @NonNull
  public final PageStatusLayout pageStatus;

  /**
   * This field is typed as the SmartRefreshLayout library class, so the layout must use that class
   * or a subclass under R.id.page_status_content. Otherwise the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout pageStatusContent;

  @NonNull
  public final ImageView pageStatusImage;

  @NonNull
  public final TextView pageStatusMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RecyclerView rv;

  private CloudFragmentItemDirBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout hopeLayout, @NonNull PageStatusLayout pageStatus,
      @NonNull SmartRefreshLayout pageStatusContent, @NonNull ImageView pageStatusImage,
      @NonNull TextView pageStatusMessage, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.hopeLayout = hopeLayout;
    this.pageStatus = pageStatus;
    this.pageStatusContent = pageStatusContent;
    this.pageStatusImage = pageStatusImage;
    this.pageStatusMessage = pageStatusMessage;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.rv = rv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * All eight ids are searched under rootView, so views are found even when they are nested inside
   * other containers. For a layout missing progress_bar, the block breaks after the five earlier
   * lookups succeed, and progress_text and rv are never checked.
   */
  @NonNull
  public static CloudFragmentItemDirBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.hope_layout;
      ConstraintLayout hopeLayout = ViewBindings.findChildViewById(rootView, id);
      if (hopeLayout == null) {
        break missingId;
      }

      id = R.id.page_status;
      PageStatusLayout pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.page_status_content;
      SmartRefreshLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }

      id = R.id.page_status_image;
      ImageView pageStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusImage == null) {
        break missingId;
      }

      id = R.id.page_status_message;
      TextView pageStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusMessage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only here, after every child lookup has succeeded.
      return new CloudFragmentItemDirBinding((FrameLayout) rootView, hopeLayout, pageStatus,
          pageStatusContent, pageStatusImage, pageStatusMessage, progressBar, progressText, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CloudFragmentItemDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFragmentItemDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. The view is added by hand below when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.cloud__fragment_item_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
