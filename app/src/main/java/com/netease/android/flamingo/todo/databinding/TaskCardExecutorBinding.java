/*
 * Gives typed access to the views of the task card layout used for a task's executor. The chain
 * runs inflate, then bind, then the private constructor. bind resolves nineteen child ids one
 * after another and stops at the first one it cannot find, throwing with that id's resource name.
 * On success it wraps the root LinearLayout and every found view in final fields, so callers read
 * the views directly without further lookups.
 */
package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.StackAvatarLayout;
import com.netease.android.flamingo.task.TaskCardTitle;
import com.netease.android.flamingo.task.TaskProgressView;
import com.netease.android.flamingo.todo.R;

public final class TaskCardExecutorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found by id under the root, holding the card's action buttons.
   */
  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final TextView deadline;

  @NonNull
  public final TextView deadlineDes;

  @NonNull
  public final StackAvatarLayout executorList;

  @NonNull
  public final TextView follower;

  @NonNull
  public final TaskCardTitle followerDes;

  @NonNull
  public final ConstraintLayout progressContainer;

  /**
   * The five task__card_btn_* views are typed as plain TextView in this layout, so only TextView
   * methods are available on them.
   */
  @NonNull
  public final TextView taskCardBtnMarkDoing;

  @NonNull
  public final TextView taskCardBtnMarkDone;

  @NonNull
  public final TextView taskCardBtnMarkMeDoing;

  @NonNull
  public final TextView taskCardBtnMarkMeDone;

  @NonNull
  public final TextView taskCardBtnUrge;

  @NonNull
  public final ImageView taskCompletedLabel;

  @NonNull
  public final TextView taskDetail;

  @NonNull
  public final TaskProgressView taskProgress;

  @NonNull
  public final TextView taskProgressTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TaskCardTitle titleDes;

  /**
   * A ConstraintLayout Group; setting its visibility changes the visibility of the views it
   * references, and it draws nothing of its own.
   */
  @NonNull
  public final Group titleGroup;

  /**
   * Private so that instances only come from bind, which passes a view for every parameter only
   * after checking each lookup against null.
   */
  private TaskCardExecutorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull TextView deadline,
      @NonNull TextView deadlineDes, @NonNull StackAvatarLayout executorList,
      @NonNull TextView follower, @NonNull TaskCardTitle followerDes,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView taskCardBtnMarkDoing,
      @NonNull TextView taskCardBtnMarkDone, @NonNull TextView taskCardBtnMarkMeDoing,
      @NonNull TextView taskCardBtnMarkMeDone, @NonNull TextView taskCardBtnUrge,
      @NonNull ImageView taskCompletedLabel, @NonNull TextView taskDetail,
      @NonNull TaskProgressView taskProgress, @NonNull TextView taskProgressTv,
      @NonNull TextView title, @NonNull TaskCardTitle titleDes, @NonNull Group titleGroup) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.deadline = deadline;
    this.deadlineDes = deadlineDes;
    this.executorList = executorList;
    this.follower = follower;
    this.followerDes = followerDes;
    this.progressContainer = progressContainer;
    this.taskCardBtnMarkDoing = taskCardBtnMarkDoing;
    this.taskCardBtnMarkDone = taskCardBtnMarkDone;
    this.taskCardBtnMarkMeDoing = taskCardBtnMarkMeDoing;
    this.taskCardBtnMarkMeDone = taskCardBtnMarkMeDone;
    this.taskCardBtnUrge = taskCardBtnUrge;
    this.taskCompletedLabel = taskCompletedLabel;
    this.taskDetail = taskDetail;
    this.taskProgress = taskProgress;
    this.taskProgressTv = taskProgressTv;
    this.title = title;
    this.titleDes = titleDes;
    this.titleGroup = titleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCardExecutorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater drops the root's layout_ attributes until the root is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCardExecutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params can still come from parent; attaching is left to
    // the addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.task__card_executor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCardExecutorBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block is the only way to reach the exception code, so falling
    // out of it means some view was missing.
    missingId: {
      // Setting id before every search keeps it equal to the id being searched, which the error
      // message after the block relies on.
      id = R.id.btn_container;
      // Returns null when no view below the root carries this id. A view with the id but of
      // another class makes the implicit cast throw ClassCastException instead.
      LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.deadline;
      TextView deadline = ViewBindings.findChildViewById(rootView, id);
      if (deadline == null) {
        break missingId;
      }

      id = R.id.deadline_des;
      TextView deadlineDes = ViewBindings.findChildViewById(rootView, id);
      if (deadlineDes == null) {
        break missingId;
      }

      id = R.id.executor_list;
      StackAvatarLayout executorList = ViewBindings.findChildViewById(rootView, id);
      if (executorList == null) {
        break missingId;
      }

      id = R.id.follower;
      TextView follower = ViewBindings.findChildViewById(rootView, id);
      if (follower == null) {
        break missingId;
      }

      id = R.id.follower_des;
      TaskCardTitle followerDes = ViewBindings.findChildViewById(rootView, id);
      if (followerDes == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.task__card_btn_mark_doing;
      TextView taskCardBtnMarkDoing = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkDoing == null) {
        break missingId;
      }

      id = R.id.task__card_btn_mark_done;
      TextView taskCardBtnMarkDone = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkDone == null) {
        break missingId;
      }

      id = R.id.task__card_btn_mark_me_doing;
      TextView taskCardBtnMarkMeDoing = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkMeDoing == null) {
        break missingId;
      }

      id = R.id.task__card_btn_mark_me_done;
      TextView taskCardBtnMarkMeDone = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnMarkMeDone == null) {
        break missingId;
      }

      id = R.id.task__card_btn_urge;
      TextView taskCardBtnUrge = ViewBindings.findChildViewById(rootView, id);
      if (taskCardBtnUrge == null) {
        break missingId;
      }

      id = R.id.task_completed_label;
      ImageView taskCompletedLabel = ViewBindings.findChildViewById(rootView, id);
      if (taskCompletedLabel == null) {
        break missingId;
      }

      id = R.id.task_detail;
      TextView taskDetail = ViewBindings.findChildViewById(rootView, id);
      if (taskDetail == null) {
        break missingId;
      }

      // The search order fixes which id is reported. For example, if both task_progress and title
      // are absent, the error names task_progress because it is checked first.
      id = R.id.task_progress;
      TaskProgressView taskProgress = ViewBindings.findChildViewById(rootView, id);
      if (taskProgress == null) {
        break missingId;
      }

      id = R.id.task_progress_tv;
      TextView taskProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (taskProgressTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_des;
      TaskCardTitle titleDes = ViewBindings.findChildViewById(rootView, id);
      if (titleDes == null) {
        break missingId;
      }

      id = R.id.title_group;
      Group titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups; a root of another type
      // fails at this cast.
      return new TaskCardExecutorBinding((LinearLayout) rootView, btnContainer, deadline,
          deadlineDes, executorList, follower, followerDes, progressContainer, taskCardBtnMarkDoing,
          taskCardBtnMarkDone, taskCardBtnMarkMeDoing, taskCardBtnMarkMeDone, taskCardBtnUrge,
          taskCompletedLabel, taskDetail, taskProgress, taskProgressTv, title, titleDes,
          titleGroup);
    }
    // getResourceName yields the package:type/entry form, so the thrown message reads "Missing
    // required view with ID: " followed by a name ending in the entry name, such as
    // ":id/task_detail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
