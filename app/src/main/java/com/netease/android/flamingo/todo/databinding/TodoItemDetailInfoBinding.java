package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.EllipsizeTextView;
import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.todo.ui.view.DetailEditText;
import com.netease.android.flamingo.todo.ui.view.DrawableTextView;
import com.netease.android.flamingo.todo.ui.view.MailTodoView;

public final class TodoItemDetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addExecutorRight;

  @NonNull
  public final TextView addExecutorRightTv;

  @NonNull
  public final TextView addExecutorTv;

  @NonNull
  public final TextView addFollowerRight;

  @NonNull
  public final TextView addFollowerRightTv;

  @NonNull
  public final EllipsizeTextView addFollowerTv;

  @NonNull
  public final ConstraintLayout deadlineContainer;

  @NonNull
  public final TextView deadlineRightIcon;

  @NonNull
  public final TextView deadlineRightTv;

  @NonNull
  public final DrawableTextView deadlineTv;

  @NonNull
  public final DetailEditText editItem;

  @NonNull
  public final TextView editTipTv;

  @NonNull
  public final FrameLayout executorContainer;

  @NonNull
  public final ConstraintLayout followerContainer;

  @NonNull
  public final MailTodoView mailPreviewItem;

  /**
   * Same object as rootView and getRoot(); bind takes it from the root instead of searching, so it
   * can never trigger the missing-view error.
   */
  @NonNull
  public final LinearLayout pageStatusContent;

  @NonNull
  public final ImageView taskCompletedLabel;

  /**
   * Private, so instances only come from bind, after every required view has been found and the
   * root has been confirmed to be a LinearLayout.
   */
  private TodoItemDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addExecutorRight, @NonNull TextView addExecutorRightTv,
      @NonNull TextView addExecutorTv, @NonNull TextView addFollowerRight,
      @NonNull TextView addFollowerRightTv, @NonNull EllipsizeTextView addFollowerTv,
      @NonNull ConstraintLayout deadlineContainer, @NonNull TextView deadlineRightIcon,
      @NonNull TextView deadlineRightTv, @NonNull DrawableTextView deadlineTv,
      @NonNull DetailEditText editItem, @NonNull TextView editTipTv,
      @NonNull FrameLayout executorContainer, @NonNull ConstraintLayout followerContainer,
      @NonNull MailTodoView mailPreviewItem, @NonNull LinearLayout pageStatusContent,
      @NonNull ImageView taskCompletedLabel) {
    this.rootView = rootView;
    this.addExecutorRight = addExecutorRight;
    this.addExecutorRightTv = addExecutorRightTv;
    this.addExecutorTv = addExecutorTv;
    this.addFollowerRight = addFollowerRight;
    this.addFollowerRightTv = addFollowerRightTv;
    this.addFollowerTv = addFollowerTv;
    this.deadlineContainer = deadlineContainer;
    this.deadlineRightIcon = deadlineRightIcon;
    this.deadlineRightTv = deadlineRightTv;
    this.deadlineTv = deadlineTv;
    this.editItem = editItem;
    this.editTipTv = editTipTv;
    this.executorContainer = executorContainer;
    this.followerContainer = followerContainer;
    this.mailPreviewItem = mailPreviewItem;
    this.pageStatusContent = pageStatusContent;
    this.taskCompletedLabel = taskCompletedLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-specific layout params and is left unattached;
    // the caller must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoItemDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can build fitting layout params, while false
    // stops it from attaching; the addView below does the attaching and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.todo__item_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoItemDetailInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves id holding the view that was not found and
    // the code after the block can name it. When several views are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.add_executor_right;
      TextView addExecutorRight = ViewBindings.findChildViewById(rootView, id);
      if (addExecutorRight == null) {
        break missingId;
      }

      id = R.id.add_executor_right_tv;
      TextView addExecutorRightTv = ViewBindings.findChildViewById(rootView, id);
      if (addExecutorRightTv == null) {
        break missingId;
      }

      id = R.id.add_executor_tv;
      TextView addExecutorTv = ViewBindings.findChildViewById(rootView, id);
      if (addExecutorTv == null) {
        break missingId;
      }

      id = R.id.add_follower_right;
      TextView addFollowerRight = ViewBindings.findChildViewById(rootView, id);
      if (addFollowerRight == null) {
        break missingId;
      }

      id = R.id.add_follower_right_tv;
      TextView addFollowerRightTv = ViewBindings.findChildViewById(rootView, id);
      if (addFollowerRightTv == null) {
        break missingId;
      }

      id = R.id.add_follower_tv;
      // The declared EllipsizeTextView type fixes what the generic lookup is cast to, so a view of
      // another type under this id fails with a ClassCastException.
      EllipsizeTextView addFollowerTv = ViewBindings.findChildViewById(rootView, id);
      if (addFollowerTv == null) {
        break missingId;
      }

      id = R.id.deadline_container;
      ConstraintLayout deadlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (deadlineContainer == null) {
        break missingId;
      }

      id = R.id.deadline_right_icon;
      TextView deadlineRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (deadlineRightIcon == null) {
        break missingId;
      }

      id = R.id.deadline_right_tv;
      TextView deadlineRightTv = ViewBindings.findChildViewById(rootView, id);
      if (deadlineRightTv == null) {
        break missingId;
      }

      id = R.id.deadline_tv;
      DrawableTextView deadlineTv = ViewBindings.findChildViewById(rootView, id);
      if (deadlineTv == null) {
        break missingId;
      }

      id = R.id.edit_item;
      DetailEditText editItem = ViewBindings.findChildViewById(rootView, id);
      if (editItem == null) {
        break missingId;
      }

      id = R.id.edit_tip_tv;
      TextView editTipTv = ViewBindings.findChildViewById(rootView, id);
      if (editTipTv == null) {
        break missingId;
      }

      id = R.id.executor_container;
      FrameLayout executorContainer = ViewBindings.findChildViewById(rootView, id);
      if (executorContainer == null) {
        break missingId;
      }

      id = R.id.follower_container;
      ConstraintLayout followerContainer = ViewBindings.findChildViewById(rootView, id);
      if (followerContainer == null) {
        break missingId;
      }

      id = R.id.mail_preview_item;
      MailTodoView mailPreviewItem = ViewBindings.findChildViewById(rootView, id);
      if (mailPreviewItem == null) {
        break missingId;
      }

      // No id lookup and no null check here; id still holds R.id.mail_preview_item, which is
      // harmless because only the next lookup can break.
      LinearLayout pageStatusContent = (LinearLayout) rootView;

      id = R.id.task_completed_label;
      ImageView taskCompletedLabel = ViewBindings.findChildViewById(rootView, id);
      if (taskCompletedLabel == null) {
        break missingId;
      }

      // Both casts of rootView to LinearLayout require the bound root to be a LinearLayout; root
      // and pageStatusContent end up as the same instance.
      return new TodoItemDetailInfoBinding((LinearLayout) rootView, addExecutorRight,
          addExecutorRightTv, addExecutorTv, addFollowerRight, addFollowerRightTv, addFollowerTv,
          deadlineContainer, deadlineRightIcon, deadlineRightTv, deadlineTv, editItem, editTipTv,
          executorContainer, followerContainer, mailPreviewItem, pageStatusContent,
          taskCompletedLabel);
    }
    // Example: if only deadline_tv is absent, the first nine lookups pass, the tenth breaks with
    // id set to R.id.deadline_tv, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
