package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class CommonDialogCreateActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivTodo;

  /**
   * Resolved from R.id.sheet_create_im; the field name is the camel-case form of that snake-case
   * id, and the other sheet fields follow the same rule.
   */
  @NonNull
  public final RelativeLayout sheetCreateIm;

  @NonNull
  public final RelativeLayout sheetCreateMail;

  @NonNull
  public final RelativeLayout sheetCreateSchedule;

  @NonNull
  public final RelativeLayout sheetCreateTodo;

  @NonNull
  public final RelativeLayout sheetScan;

  private CommonDialogCreateActionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivScan, @NonNull ImageView ivTodo, @NonNull RelativeLayout sheetCreateIm,
      @NonNull RelativeLayout sheetCreateMail, @NonNull RelativeLayout sheetCreateSchedule,
      @NonNull RelativeLayout sheetCreateTodo, @NonNull RelativeLayout sheetScan) {
    this.rootView = rootView;
    this.ivScan = ivScan;
    this.ivTodo = ivTodo;
    this.sheetCreateIm = sheetCreateIm;
    this.sheetCreateMail = sheetCreateMail;
    this.sheetCreateSchedule = sheetCreateSchedule;
    this.sheetCreateTodo = sheetCreateTodo;
    this.sheetScan = sheetScan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogCreateActionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ivTodo;
      ImageView ivTodo = ViewBindings.findChildViewById(rootView, id);
      if (ivTodo == null) {
        break missingId;
      }

      id = R.id.sheet_create_im;
      RelativeLayout sheetCreateIm = ViewBindings.findChildViewById(rootView, id);
      if (sheetCreateIm == null) {
        break missingId;
      }

      id = R.id.sheet_create_mail;
      RelativeLayout sheetCreateMail = ViewBindings.findChildViewById(rootView, id);
      if (sheetCreateMail == null) {
        break missingId;
      }

      id = R.id.sheet_create_schedule;
      RelativeLayout sheetCreateSchedule = ViewBindings.findChildViewById(rootView, id);
      if (sheetCreateSchedule == null) {
        break missingId;
      }

      id = R.id.sheet_create_todo;
      RelativeLayout sheetCreateTodo = ViewBindings.findChildViewById(rootView, id);
      if (sheetCreateTodo == null) {
        break missingId;
      }

      id = R.id.sheet_scan;
      RelativeLayout sheetScan = ViewBindings.findChildViewById(rootView, id);
      if (sheetScan == null) {
        break missingId;
      }

      // The root cast happens only after all seven children are found, so a missing child is
      // reported before any wrong root type would be.
      return new CommonDialogCreateActionBinding((LinearLayout) rootView, ivScan, ivTodo,
          sheetCreateIm, sheetCreateMail, sheetCreateSchedule, sheetCreateTodo, sheetScan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommonDialogCreateActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogCreateActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the view is added afterwards, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.common_dialog_create_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
