/*
 * Binds the views of the single-line input dialog layout to typed fields, so callers reach the
 * title, the text field, the clear icon, the error text and the two buttons without doing their
 * own lookups. Callers either inflate the layout, which passes the new root on to bind, or pass an
 * existing root straight to bind. Bind resolves all eight child views by id and builds an instance
 * only when every one is found; otherwise it throws, so a returned binding never holds a null
 * view.
 */
package com.netease.android.flamingo.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.R;

public final class SiriusDialogSingleLineInputBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the very view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAlertCancel;

  @NonNull
  public final TextView btnAlertOk;

  @NonNull
  public final ImageView cleanEmail;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final View vAlertLine;

  private SiriusDialogSingleLineInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAlertCancel, @NonNull TextView btnAlertOk, @NonNull ImageView cleanEmail,
      @NonNull TextView errorTips, @NonNull EditText etContent, @NonNull Space space,
      @NonNull TextView tvAlertTitle, @NonNull View vAlertLine) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertOk = btnAlertOk;
    this.cleanEmail = cleanEmail;
    this.errorTips = errorTips;
    this.etContent = etContent;
    this.space = space;
    this.tvAlertTitle = tvAlertTitle;
    this.vAlertLine = vAlertLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiriusDialogSingleLineInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiriusDialogSingleLineInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only lets it build layout params suited to
    // that container, and attaching is done by hand below. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.sirius_dialog_single_line_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiriusDialogSingleLineInputBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the missing view's id. Lookups run in field-name order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.btn_alert_cancel;
      TextView btnAlertCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertCancel == null) {
        break missingId;
      }

      id = R.id.btn_alert_ok;
      TextView btnAlertOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertOk == null) {
        break missingId;
      }

      id = R.id.cleanEmail;
      ImageView cleanEmail = ViewBindings.findChildViewById(rootView, id);
      if (cleanEmail == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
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

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new SiriusDialogSingleLineInputBinding((LinearLayout) rootView, btnAlertCancel,
          btnAlertOk, cleanEmail, errorTips, etContent, space, tvAlertTitle, vAlertLine);
    }
    // Turns the id into its full resource name for the message. For example, a layout without
    // et_content passes the first four lookups, breaks at the fifth, and the message ends in
    // id/et_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
