package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * Binds the to-do list screen: a ConstraintLayout root with a create button, the filter tabs and a
 * refreshable list inside a status layout. The title bar views are looked up by the activity.
 */
public final class TodoActivityBinding implements ViewBinding {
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

  private TodoActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView create,
      @NonNull SmartRefreshLayout listContainer, @NonNull PageStatusLayout statusLayout,
      @NonNull DslTabLayout tab, @NonNull RecyclerView todoList) {
    this.rootView = rootView;
    this.create = create;
    this.listContainer = listContainer;
    this.statusLayout = statusLayout;
    this.tab = tab;
    this.todoList = todoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and the root is then added by hand, so parent must
    // be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.todo__activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so breaking out of this block lets the code after it
    // name exactly the view that was not found.
    missingId: {
      id = R.id.create;
      ImageView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.list_container;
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new TodoActivityBinding((ConstraintLayout) rootView, create, listContainer,
          statusLayout, tab, todoList);
    }
    // Turns the numeric ID into its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
