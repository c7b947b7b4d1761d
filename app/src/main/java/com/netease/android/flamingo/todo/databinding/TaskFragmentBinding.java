/*
 * Wraps the task__fragment layout, a ConstraintLayout holding an ImageView, a tab layout, a
 * refresh container, a RecyclerView, a page-status layout, a LinearLayout and an included toolbar.
 * bind resolves these by id in order. The toolbar is found as a plain View and handed to
 * TaskToolBarBinding.bind, so its own children are checked as part of this bind. Callers reach the
 * toolbar's views through that nested binding rather than through fields here.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.todo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class TaskFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView create;

  @NonNull
  public final SmartRefreshLayout listContainer;

  @NonNull
  public final PageStatusLayout statusLayout;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final RecyclerView todoList;

  /**
   * This field holds a nested binding, not a view; its getRoot() is the view with id toolbar.
   */
  @NonNull
  public final TaskToolBarBinding toolbar;

  @NonNull
  public final LinearLayout topContainer;

  private TaskFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView create,
      @NonNull SmartRefreshLayout listContainer, @NonNull PageStatusLayout statusLayout,
      @NonNull DslTabLayout tab, @NonNull RecyclerView todoList, @NonNull TaskToolBarBinding toolbar,
      @NonNull LinearLayout topContainer) {
    this.rootView = rootView;
    this.create = create;
    this.listContainer = listContainer;
    this.statusLayout = statusLayout;
    this.tab = tab;
    this.todoList = todoList;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root that bind casts, and parent still supplies
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task__fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.create;
      ImageView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.list_container;
      // A view at list_container that is not a SmartRefreshLayout fails the implicit cast with
      // ClassCastException instead of the missing-view message.
      SmartRefreshLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.status_layout;
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tab;
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.todo_list;
      RecyclerView todoList = ViewBindings.findChildViewById(rootView, id);
      if (todoList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because its children are resolved by the nested
      // binding below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding throws its own exception naming avatar_container or toolbar_tv_title
      // if either is missing, and requires the included root to be a ConstraintLayout. This
      // happens before top_container is checked.
      TaskToolBarBinding binding_toolbar = TaskToolBarBinding.bind(toolbar);

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The outer root must be a ConstraintLayout or this cast throws.
      return new TaskFragmentBinding((ConstraintLayout) rootView, create, listContainer,
          statusLayout, tab, todoList, binding_toolbar, topContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
