/*
 * Gives typed access to the task list screen. Its top view is a pull-to-refresh SmartRefreshLayout
 * that holds a PageStatusLayout, with the RecyclerView inside. bind looks up the two inner views
 * by id. The refresh layout is not looked up but taken from the root itself, so smartRefreshLayout
 * and getRoot return the same object.
 */
package com.netease.android.flamingo.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.mail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_task_in_progress: a SmartRefreshLayout root holding the page status layout,
 * which holds the task list.
 */
public final class ActivityTaskInProgressBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final PageStatusLayout pageStatusContent;

  @NonNull
  public final RecyclerView rv;

  /**
   * Same object as rootView, so calls on either act on one view.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ActivityTaskInProgressBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull PageStatusLayout pageStatusContent, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.pageStatusContent = pageStatusContent;
    this.rv = rv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent's layout params are still applied; it is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskInProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pageStatusContent;
      PageStatusLayout pageStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (pageStatusContent == null) {
        break missingId;
      }
      // Only the status layout and the list are searched for; a missing one throws with its
      // resource name below.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }
      // No lookup here: the root is cast, and a root that is not a SmartRefreshLayout fails with a
      // ClassCastException instead of the missing-view error.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;
      return new ActivityTaskInProgressBinding((SmartRefreshLayout) rootView, pageStatusContent, rv,
          smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
