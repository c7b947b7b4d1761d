package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.common.ui.views.CheckImageView;

public final class TodoItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, because bind casts the root to that class once all lookups succeed;
   * a layout with another root class fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckImageView checkBox;

  @NonNull
  public final TextView deadLine;

  /**
   * A ConstraintLayout Group, a helper that applies visibility changes to the views it references
   * rather than drawing anything itself.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView todoName;

  private TodoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckImageView checkBox,
      @NonNull TextView deadLine, @NonNull Group group, @NonNull TextView progress,
      @NonNull TextView todoName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.deadLine = deadLine;
    this.group = group;
    this.progress = progress;
    this.todoName = todoName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as layout params until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root even when parent is
    // given. Attaching, if requested, happens on the next line, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.todo__item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoItemBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.check_box;
      CheckImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dead_line;
      TextView deadLine = ViewBindings.findChildViewById(rootView, id);
      if (deadLine == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.todo_name;
      TextView todoName = ViewBindings.findChildViewById(rootView, id);
      if (todoName == null) {
        break missingId;
      }

      return new TodoItemBinding((ConstraintLayout) rootView, checkBox, deadLine, group, progress,
          todoName);
    }
    // Resolves the missing int id to its "package:id/name" form for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
