package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.base.ui.page_state.PageStatusLayout;
import com.netease.android.flamingo.task.TaskButtonGroup;
import com.netease.android.flamingo.todo.R;

public final class TodoActivityDetailBinding implements ViewBinding {
  /**
   * The view that bind received, which getRoot returns. bind casts it to LinearLayout after all
   * six lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView createTodoTitle;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView rightTodoTv;

  @NonNull
  public final PageStatusLayout statusLayout;

  /**
   * The field keeps the spelling of its id, task_button_gruop. Renaming the field alone would
   * break callers, and renaming the id means changing the layout too.
   */
  @NonNull
  public final TaskButtonGroup taskButtonGruop;

  private TodoActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView createTodoTitle, @NonNull RecyclerView itemList,
      @NonNull TextView rightTodoTv, @NonNull PageStatusLayout statusLayout,
      @NonNull TaskButtonGroup taskButtonGruop) {
    this.rootView = rootView;
    this.close = close;
    this.createTodoTitle = createTodoTitle;
    this.itemList = itemList;
    this.rightTodoTv = rightTodoTv;
    this.statusLayout = statusLayout;
    this.taskButtonGruop = taskButtonGruop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so LayoutInflater returns the layout's own root rather than
    // parent, while a non-null parent still sets layout params.
    View root = inflater.inflate(R.layout.todo__activity_detail, parent, false);
    // addView is called on parent directly, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoActivityDetailBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // Checks run in alphabetical order of id name. If close and item_list are both missing, close
    // is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create_todo_title;
      TextView createTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (createTodoTitle == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.right_todo_tv;
      TextView rightTodoTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTodoTv == null) {
        break missingId;
      }

      // This id is written in camel case, R.id.statusLayout, unlike the snake-case ids around it,
      // so it must match that exact name in the layout.
      id = R.id.statusLayout;
      PageStatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.task_button_gruop;
      TaskButtonGroup taskButtonGruop = ViewBindings.findChildViewById(rootView, id);
      if (taskButtonGruop == null) {
        break missingId;
      }

      return new TodoActivityDetailBinding((LinearLayout) rootView, close, createTodoTitle,
          itemList, rightTodoTv, statusLayout, taskButtonGruop);
    }
    // Turns the failing int id into its "package:id/name" resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
