/*
 * Holds typed references to the views of the activity_uicomponet layout, which has a LinearLayout
 * root with eight buttons and one ImageView. Callers get an instance from inflate, which builds
 * the layout and hands its root to bind, or by calling bind directly on a root that is already
 * inflated. bind looks up each required view by id in a fixed order. It builds the object only
 * when all nine are found; otherwise it throws NullPointerException naming the first missing id.
 */
package com.netease.android.flamingo.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.R;

public final class ActivityUicomponetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLoadSvg;

  @NonNull
  public final Button btShowAlert;

  @NonNull
  public final Button btShowAlertWithMessage;

  @NonNull
  public final Button btShowDialog;

  @NonNull
  public final Button btShowInputDialog;

  @NonNull
  public final Button btShowToast;

  @NonNull
  public final Button btShowWithMsg;

  @NonNull
  public final Button btThintSvg;

  @NonNull
  public final ImageView ivShow;

  private ActivityUicomponetBinding(@NonNull LinearLayout rootView, @NonNull Button btLoadSvg,
      @NonNull Button btShowAlert, @NonNull Button btShowAlertWithMessage,
      @NonNull Button btShowDialog, @NonNull Button btShowInputDialog,
      @NonNull Button btShowToast, @NonNull Button btShowWithMsg, @NonNull Button btThintSvg,
      @NonNull ImageView ivShow) {
    this.rootView = rootView;
    this.btLoadSvg = btLoadSvg;
    this.btShowAlert = btShowAlert;
    this.btShowAlertWithMessage = btShowAlertWithMessage;
    this.btShowDialog = btShowDialog;
    this.btShowInputDialog = btShowInputDialog;
    this.btShowToast = btShowToast;
    this.btShowWithMsg = btShowWithMsg;
    this.btThintSvg = btThintSvg;
    this.ivShow = ivShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUicomponetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUicomponetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params. The call still returns the layout's own root view, which bind needs as its input,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_uicomponet, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUicomponetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id still
    // holds the id that was not found.
    missingId: {
      id = R.id.bt_load_svg;
      Button btLoadSvg = ViewBindings.findChildViewById(rootView, id);
      if (btLoadSvg == null) {
        break missingId;
      }

      id = R.id.bt_show_alert;
      Button btShowAlert = ViewBindings.findChildViewById(rootView, id);
      if (btShowAlert == null) {
        break missingId;
      }

      id = R.id.bt_show_alert_with_message;
      Button btShowAlertWithMessage = ViewBindings.findChildViewById(rootView, id);
      if (btShowAlertWithMessage == null) {
        break missingId;
      }

      id = R.id.bt_show_dialog;
      Button btShowDialog = ViewBindings.findChildViewById(rootView, id);
      if (btShowDialog == null) {
        break missingId;
      }

      id = R.id.bt_show_input_dialog;
      Button btShowInputDialog = ViewBindings.findChildViewById(rootView, id);
      if (btShowInputDialog == null) {
        break missingId;
      }

      id = R.id.bt_show_toast;
      Button btShowToast = ViewBindings.findChildViewById(rootView, id);
      if (btShowToast == null) {
        break missingId;
      }

      id = R.id.bt_show_with_msg;
      Button btShowWithMsg = ViewBindings.findChildViewById(rootView, id);
      if (btShowWithMsg == null) {
        break missingId;
      }

      id = R.id.bt_thint_svg;
      Button btThintSvg = ViewBindings.findChildViewById(rootView, id);
      if (btThintSvg == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityUicomponetBinding((LinearLayout) rootView, btLoadSvg, btShowAlert,
          btShowAlertWithMessage, btShowDialog, btShowInputDialog, btShowToast, btShowWithMsg,
          btThintSvg, ivShow);
    }
    // Example: if bt_show_dialog is absent, the fourth lookup breaks with id equal to
    // R.id.bt_show_dialog. The five later lookups are skipped, and the message carries that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
