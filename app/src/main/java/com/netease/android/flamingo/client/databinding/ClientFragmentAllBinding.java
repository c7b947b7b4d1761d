/*
 * Holds typed references to the views of the client__fragment_all layout, whose root is a
 * FrameLayout. The layout holds a SmartRefreshLayout, a MyRefreshHeader, a LetterIndexView and a
 * RecyclerView. The inflate methods build the tree and give its root to bind. bind finds all four
 * views by id before the private constructor runs, so an existing binding always has every field
 * filled.
 */
package com.netease.android.flamingo.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.client.R;
import com.netease.android.flamingo.common.ui.views.LetterIndexView;
import com.netease.android.flamingo.common.ui.views.MyRefreshHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ClientFragmentAllBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout allContactRefreshLayout;

  @NonNull
  public final MyRefreshHeader allLoading;

  @NonNull
  public final LetterIndexView letterIndexView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only by bind after all four lookups returned non-null. The fields are final and never
   * reassigned.
   */
  private ClientFragmentAllBinding(@NonNull FrameLayout rootView,
      @NonNull SmartRefreshLayout allContactRefreshLayout, @NonNull MyRefreshHeader allLoading,
      @NonNull LetterIndexView letterIndexView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.allContactRefreshLayout = allContactRefreshLayout;
    this.allLoading = allLoading;
    this.letterIndexView = letterIndexView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClientFragmentAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClientFragmentAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but passing false lets the inflater build matching layout params without
    // attaching the root. The addView below attaches it only when asked, and it needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.client__fragment_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById is generic, so a view found under an id but of another class fails with
   * ClassCastException at the assignment, not with the missing-view error. A view that is not
   * found breaks out with id still set to its lookup, in the order allContactRefreshLayout,
   * allLoading, letterIndexView, recyclerView.
   */
  @NonNull
  public static ClientFragmentAllBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.allContactRefreshLayout;
      SmartRefreshLayout allContactRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (allContactRefreshLayout == null) {
        break missingId;
      }

      id = R.id.all_loading;
      MyRefreshHeader allLoading = ViewBindings.findChildViewById(rootView, id);
      if (allLoading == null) {
        break missingId;
      }

      id = R.id.letterIndexView;
      LetterIndexView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only reached when all four views exist. The cast requires rootView to be a FrameLayout.
      return new ClientFragmentAllBinding((FrameLayout) rootView, allContactRefreshLayout,
          allLoading, letterIndexView, recyclerView);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
