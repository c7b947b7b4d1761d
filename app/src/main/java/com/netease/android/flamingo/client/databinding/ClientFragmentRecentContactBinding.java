/*
 * Holds typed references to the views of the recent contact fragment layout, whose root must be a
 * FrameLayout and whose hierarchy holds a SmartRefreshLayout, a MyRefreshHeader, a RecyclerView
 * and a ConstraintLayout with an ImageView. inflate produces the view tree and passes its root to
 * bind. bind looks up the five required views by id in order and either builds the instance or
 * throws, naming the first missing id.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ClientFragmentRecentContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout empty;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final SmartRefreshLayout recentContactRefreshLayout;

  @NonNull
  public final MyRefreshHeader recentLoading;

  @NonNull
  public final RecyclerView recyclerView;

  private ClientFragmentRecentContactBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout empty, @NonNull ImageView ivEmpty,
      @NonNull SmartRefreshLayout recentContactRefreshLayout,
      @NonNull MyRefreshHeader recentLoading, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivEmpty = ivEmpty;
    this.recentContactRefreshLayout = recentContactRefreshLayout;
    this.recentLoading = recentLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFragmentRecentContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFragmentRecentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed through. The parent only supplies layout params, and the
    // addView below does the attaching, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.client__fragment_recent_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClientFragmentRecentContactBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.empty;
      ConstraintLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.recentContactRefreshLayout;
      // The refresh layout and its header are separate lookups, so a view with id recent_loading
      // anywhere under the root satisfies this binding, not only one inside the refresh layout.
      SmartRefreshLayout recentContactRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentContactRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recent_loading;
      MyRefreshHeader recentLoading = ViewBindings.findChildViewById(rootView, id);
      if (recentLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All five lookups succeeded at this point, so none of the stored fields is null.
      return new ClientFragmentRecentContactBinding((FrameLayout) rootView, empty, ivEmpty,
          recentContactRefreshLayout, recentLoading, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
