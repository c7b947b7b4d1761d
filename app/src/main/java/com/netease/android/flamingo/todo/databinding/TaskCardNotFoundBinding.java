/*
 * Binds the task-not-found card layout, whose root is a CardView with one required text view.
 * inflate parses the layout and bind looks that view up by id. If the view is absent, bind throws
 * with its resource name; otherwise it returns a binding holding the root and the view.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.todo.R;

public final class TaskCardNotFoundBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView taskDetail;

  private TaskCardNotFoundBinding(@NonNull CardView rootView, @NonNull TextView taskDetail) {
    this.rootView = rootView;
    this.taskDetail = taskDetail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCardNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCardNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can still supply layout params; the addView below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.task__card_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCardNotFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.task_detail;
      // Null when no view below the root has this id, which sends control to the exception; a view
      // of another class under this id fails the cast instead.
      TextView taskDetail = ViewBindings.findChildViewById(rootView, id);
      if (taskDetail == null) {
        break missingId;
      }

      // The root is cast to CardView only after the lookup succeeds.
      return new TaskCardNotFoundBinding((CardView) rootView, taskDetail);
    }
    // With task_detail absent, the message ends in ":id/task_detail", the package:type/entry form
    // returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
