/*
 * Binds the option dialog layout to typed fields: title, content text, an option row with its
 * selector icon and info text, and the cancel and OK buttons. The two inflate overloads build the
 * view tree and hand its root to bind, or a caller can pass an existing root to bind directly.
 * Bind looks up all nine children by id in field-name order and returns a binding only when all of
 * them are present. Otherwise it throws with the name of the first missing id.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.fixspan.QMUISpanTouchFixTextView;
import com.netease.android.flamingo.common.R;

public final class SiriusDialogWithOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btOptSelector;

  @NonNull
  public final Button btnAlertCancel;

  @NonNull
  public final Button btnAlertOk;

  @NonNull
  public final LinearLayout optLayout;

  @NonNull
  public final Space space;

  @NonNull
  public final QMUISpanTouchFixTextView tvAlertContent;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvOptInfo;

  @NonNull
  public final View vAlertLine;

  private SiriusDialogWithOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btOptSelector, @NonNull Button btnAlertCancel, @NonNull Button btnAlertOk,
      @NonNull LinearLayout optLayout, @NonNull Space space,
      @NonNull QMUISpanTouchFixTextView tvAlertContent, @NonNull TextView tvAlertTitle,
      @NonNull TextView tvOptInfo, @NonNull View vAlertLine) {
    this.rootView = rootView;
    this.btOptSelector = btOptSelector;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertOk = btnAlertOk;
    this.optLayout = optLayout;
    this.space = space;
    this.tvAlertContent = tvAlertContent;
    this.tvAlertTitle = tvAlertTitle;
    this.tvOptInfo = tvOptInfo;
    this.vAlertLine = vAlertLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusDialogWithOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusDialogWithOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens separately. A null parent
    // with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.sirius_dialog_with_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusDialogWithOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break the id names the view that came back null.
    missingId: {
      id = R.id.bt_opt_selector;
      ImageView btOptSelector = ViewBindings.findChildViewById(rootView, id);
      if (btOptSelector == null) {
        break missingId;
      }

      id = R.id.btn_alert_cancel;
      Button btnAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertCancel == null) {
        break missingId;
      }

      id = R.id.btn_alert_ok;
      Button btnAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertOk == null) {
        break missingId;
      }

      id = R.id.opt_layout;
      LinearLayout optLayout = ViewBindings.findChildViewById(rootView, id);
      if (optLayout == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_alert_content;
      // The lookup result is assigned to the declared type, so a view with this id but of another
      // class fails with ClassCastException here rather than being reported as missing.
      QMUISpanTouchFixTextView tvAlertContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertContent == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_opt_info;
      TextView tvOptInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOptInfo == null) {
        break missingId;
      }

      id = R.id.v_alert_line;
      View vAlertLine = ViewBindings.findChildViewById(rootView, id);
      if (vAlertLine == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new SiriusDialogWithOptionBinding((LinearLayout) rootView, btOptSelector, btnAlertCancel,
          btnAlertOk, optLayout, space, tvAlertContent, tvAlertTitle, tvOptInfo, vAlertLine);
    }
    // Example: if only tv_opt_info is absent, seven lookups succeed, the eighth breaks, and the
    // message ends in id/tv_opt_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
