package com.netease.android.flamingo.todo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.ui.views.SwitchButton;
import com.netease.android.flamingo.todo.R;
import com.netease.android.flamingo.common.ui.views.CheckImageView;
import com.netease.android.flamingo.todo.ui.view.DrawableTextView;

public final class TodoActivityCreateTaskBinding implements ViewBinding {
  /**
   * Holds the view given to bind. It is cast to LinearLayout only after every lookup succeeds, so
   * a different root class fails with a ClassCastException, not the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * alertContainer and deadlineContainer are bound as ConstraintLayouts. If the layout uses
   * another class under those ids, bind fails at assignment with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout alertContainer;

  @NonNull
  public final TextView alertRightTv;

  @NonNull
  public final SwitchButton alertSwitchBtn;

  @NonNull
  public final DrawableTextView alertTv;

  @NonNull
  public final CheckImageView checkBox;

  @NonNull
  public final TextView clearButton;

  /**
   * Looked up under R.id.close, the same id constant the other bindings in this package use.
   * Lookups are confined to the root passed to bind, so each layout yields its own view for it.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView closeGuide;

  @NonNull
  public final TextView completeBtn;

  @NonNull
  public final TextView createTaskTitle;

  @NonNull
  public final ConstraintLayout deadlineContainer;

  @NonNull
  public final TextView deadlineRightTv;

  @NonNull
  public final DrawableTextView deadlineTv;

  /**
   * Bound as an EditText, so a caller can read and change its text directly through this field.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final TextView lengthLimitTv;

  @NonNull
  public final TextView tixingTv;

  /**
   * Copies the checked views into the final fields without further tests. Creating an instance any
   * other way would skip the null checks done in bind.
   */
  private TodoActivityCreateTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout alertContainer, @NonNull TextView alertRightTv,
      @NonNull SwitchButton alertSwitchBtn, @NonNull DrawableTextView alertTv,
      @NonNull CheckImageView checkBox, @NonNull TextView clearButton, @NonNull ImageView close,
      @NonNull ImageView closeGuide, @NonNull TextView completeBtn,
      @NonNull TextView createTaskTitle, @NonNull ConstraintLayout deadlineContainer,
      @NonNull TextView deadlineRightTv, @NonNull DrawableTextView deadlineTv,
      @NonNull EditText editText, @NonNull ConstraintLayout guideContainer,
      @NonNull ImageView guideImage, @NonNull TextView guideTitle, @NonNull TextView lengthLimitTv,
      @NonNull TextView tixingTv) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.alertRightTv = alertRightTv;
    this.alertSwitchBtn = alertSwitchBtn;
    this.alertTv = alertTv;
    this.checkBox = checkBox;
    this.clearButton = clearButton;
    this.close = close;
    this.closeGuide = closeGuide;
    this.completeBtn = completeBtn;
    this.createTaskTitle = createTaskTitle;
    this.deadlineContainer = deadlineContainer;
    this.deadlineRightTv = deadlineRightTv;
    this.deadlineTv = deadlineTv;
    this.editText = editText;
    this.guideContainer = guideContainer;
    this.guideImage = guideImage;
    this.guideTitle = guideTitle;
    this.lengthLimitTv = lengthLimitTv;
    this.tixingTv = tixingTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes produce no layout params until the
   * view is added to a container.
   */
  @NonNull
  public static TodoActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoActivityCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching in every case. LayoutInflater then returns the inflated root
    // itself, which bind needs, rather than the parent. A non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.todo__activity_create_task, parent, false);
    // Attaching by hand means parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws rather than returning null when any required view is absent, so a returned binding is
   * always complete.
   */
  @NonNull
  public static TodoActivityCreateTaskBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // The nineteen lookups follow alphabetical order of id name, from alert_container to
    // tixing_tv. If both edit_text and guide_image are missing, the message names edit_text
    // because it is checked first.
    missingId: {
      id = R.id.alert_container;
      ConstraintLayout alertContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertContainer == null) {
        break missingId;
      }

      id = R.id.alert_right_tv;
      TextView alertRightTv = ViewBindings.findChildViewById(rootView, id);
      if (alertRightTv == null) {
        break missingId;
      }

      id = R.id.alert_switch_btn;
      SwitchButton alertSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitchBtn == null) {
        break missingId;
      }

      id = R.id.alert_tv;
      DrawableTextView alertTv = ViewBindings.findChildViewById(rootView, id);
      if (alertTv == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.clear_button;
      TextView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_guide;
      ImageView closeGuide = ViewBindings.findChildViewById(rootView, id);
      if (closeGuide == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      TextView completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.create_task_title;
      TextView createTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (createTaskTitle == null) {
        break missingId;
      }

      id = R.id.deadline_container;
      ConstraintLayout deadlineContainer = ViewBindings.findChildViewById(rootView, id);
      if (deadlineContainer == null) {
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

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.guide_container;
      ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.guide_image;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.guide_title;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.length_limit_tv;
      TextView lengthLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (lengthLimitTv == null) {
        break missingId;
      }

      id = R.id.tixing_tv;
      TextView tixingTv = ViewBindings.findChildViewById(rootView, id);
      if (tixingTv == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the cast to LinearLayout is the last
      // check.
      return new TodoActivityCreateTaskBinding((LinearLayout) rootView, alertContainer,
          alertRightTv, alertSwitchBtn, alertTv, checkBox, clearButton, close, closeGuide,
          completeBtn, createTaskTitle, deadlineContainer, deadlineRightTv, deadlineTv, editText,
          guideContainer, guideImage, guideTitle, lengthLimitTv, tixingTv);
    }
    // getResourceName turns the int id back into "package:id/name" form, so the message names the
    // view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
