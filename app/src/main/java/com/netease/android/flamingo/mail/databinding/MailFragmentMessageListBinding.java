/*
 * Binds the message list layout: a CoordinatorLayout root with a RecyclerView and a
 * SmartRefreshLayout found beneath it. Either inflate overload inflates
 * mail__fragment_message_list and hands the root to bind. bind checks the list first, then the
 * refresh layout, and throws a NullPointerException naming the first absent ID; otherwise the
 * three references are fixed for the binding's lifetime.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class MailFragmentMessageListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private MailFragmentMessageListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFragmentMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFragmentMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root view is what comes back; the parent is used only by the
    // manual addView, and must then be non-null.
    View root = inflater.inflate(R.layout.mail__fragment_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFragmentMessageListBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view ID.
    int id;
    missingId: {
      // The list is looked up first, so if both views are absent the error names recyclerView
      // rather than refreshLayout.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type makes this cast throw
      // ClassCastException after both lookups succeed.
      return new MailFragmentMessageListBinding((CoordinatorLayout) rootView, recyclerView,
          refreshLayout);
    }
    // Reached only by a break from the block, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
