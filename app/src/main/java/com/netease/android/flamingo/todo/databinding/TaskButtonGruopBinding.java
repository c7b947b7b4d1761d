/*
 * Turns the task button-row layout into a set of typed view references. inflate parses the layout
 * and hands its root to bind, which looks up each button by id in a fixed order. If every button
 * is found, bind builds the binding; otherwise it throws an exception naming the first id it could
 * not find. The root LinearLayout also serves as the button container, so it is never looked up as
 * a child.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.buttons.IconButton;
import com.netease.android.flamingo.todo.R;

public final class TaskButtonGruopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind stores the cast root here instead of searching for a
   * child with this id.
   */
  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final TextView taskCardBtnMarkDoing;

  @NonNull
  public final IconButton taskCardBtnMarkDone;

  @NonNull
  public final TextView taskCardBtnMarkMeDoing;

  @NonNull
  public final IconButton taskCardBtnMarkMeDone;

  @NonNull
  public final IconButton taskCardBtnUrge;

  private TaskButtonGruopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull TextView taskCardBtnMarkDoing,
      @NonNull IconButton taskCardBtnMarkDone, @NonNull TextView taskCardBtnMarkMeDoing,
      @NonNull IconButton taskCardBtnMarkMeDone, @NonNull IconButton taskCardBtnUrge) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.taskCardBtnMarkDoing = taskCardBtnMarkDoing;
    this.taskCardBtnMarkDone = taskCardBtnMarkDone;
    this.taskCardBtnMarkMeDoing = taskCardBtnMarkMeDoing;
    this.taskCardBtnMarkMeDone = taskCardBtnMarkMeDone;
    this.taskCardBtnUrge = taskCardBtnUrge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskButtonGruopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes take no effect until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskButtonGruopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent still supplies layout params, then adds the view
    // by hand; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.task__button_gruop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskButtonGruopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id check, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view exception below.
      LinearLayout btnContainer = (LinearLayout) rootView;
      // Each step stores the id before the lookup, so a null result that breaks out of the block
      // leaves id naming the absent view.
      id = R.id.task__card_btn_mark_doing;
      TextView taskCardBtnMarkDoing = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkDoing == null) {
        break missingId;
      }

      id = R.id.task__card_btn_mark_done;
      IconButton taskCardBtnMarkDone = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkDone == null) {
        break missingId;
      }

      id = R.id.task__card_btn_mark_me_doing;
      TextView taskCardBtnMarkMeDoing = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkMeDoing == null) {
        break missingId;
      }

      id = R.id.task__card_btn_mark_me_done;
      IconButton taskCardBtnMarkMeDone = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkMeDone == null) {
        break missingId;
      }

      id = R.id.task__card_btn_urge;
      IconButton taskCardBtnUrge = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnUrge == null) {
        break missingId;
      }

      return new TaskButtonGruopBinding((LinearLayout) rootView, btnContainer,
          taskCardBtnMarkDoing, taskCardBtnMarkDone, taskCardBtnMarkMeDoing, taskCardBtnMarkMeDone,
          taskCardBtnUrge);
    }
    // getResourceName returns the package:type/entry form. For example, a layout lacking only the
    // urge button yields a message ending in ":id/task__card_btn_urge". Only the first missing id
    // is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
