/*
 * Binds one item of R.layout.layout_more_panel_item: a LinearLayout root holding a FrameLayout
 * container, an ImageView and a TextView. inflate creates the item from the layout, adds it to a
 * parent only when asked, and hands it to bind. bind resolves the three children by id in order
 * and either returns the binding or throws naming the first id not found. Calling
 * inflate(inflater, parent, false) gives the item layout params from parent without adding it, so
 * the caller attaches it.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.im.R;

public final class LayoutMorePanelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.container_iv; findChildViewById searches the descendants of the root but never
   * matches the root view itself.
   */
  @NonNull
  public final FrameLayout containerIv;

  @NonNull
  public final ImageView ivMoreItem;

  @NonNull
  public final TextView tvMoreItem;

  private LayoutMorePanelItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerIv, @NonNull ImageView ivMoreItem,
      @NonNull TextView tvMoreItem) {
    this.rootView = rootView;
    this.containerIv = containerIv;
    this.ivMoreItem = ivMoreItem;
    this.tvMoreItem = tvMoreItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMorePanelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMorePanelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only shapes the layout params; attaching is done explicitly below, so the return
    // value is the item's own root.
    View root = inflater.inflate(R.layout.layout_more_panel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMorePanelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order is container_iv, iv_more_item, tv_more_item; when several are missing only the
    // first in this order is reported.
    missingId: {
      id = R.id.container_iv;
      FrameLayout containerIv = ViewBindings.findChildViewById(rootView, id);
      if (containerIv == null) {
        break missingId;
      }

      id = R.id.iv_more_item;
      ImageView ivMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreItem == null) {
        break missingId;
      }

      id = R.id.tv_more_item;
      TextView tvMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreItem == null) {
        break missingId;
      }

      // Cast is unchecked here; a root other than LinearLayout throws ClassCastException.
      return new LayoutMorePanelItemBinding((LinearLayout) rootView, containerIv, ivMoreItem,
          tvMoreItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
