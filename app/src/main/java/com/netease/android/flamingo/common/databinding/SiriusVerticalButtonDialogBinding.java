/*
 * Binds the vertical-button dialog layout to its title, divider and two buttons. Inflating builds
 * the tree and passes its root to bind. Bind finds the four children by id and returns a binding
 * only when all are present, throwing otherwise with the first missing id.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusVerticalButtonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlertCancel;

  @NonNull
  public final Button btnAlertOk;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final View vAlertLine;

  private SiriusVerticalButtonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAlertCancel, @NonNull Button btnAlertOk, @NonNull TextView tvAlertTitle,
      @NonNull View vAlertLine) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertOk = btnAlertOk;
    this.tvAlertTitle = tvAlertTitle;
    this.vAlertLine = vAlertLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusVerticalButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusVerticalButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent is used for layout params only. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sirius_vertical_button_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusVerticalButtonDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets the id before searching, so after a break it identifies the missing view.
    missingId: {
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

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.v_alert_line;
      View vAlertLine = ViewBindings.findChildViewById(rootView, id);
      if (vAlertLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      return new SiriusVerticalButtonDialogBinding((LinearLayout) rootView, btnAlertCancel,
          btnAlertOk, tvAlertTitle, vAlertLine);
    }
    // Lookups run cancel, OK, title, line. If both buttons are missing, the message names
    // btn_alert_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
