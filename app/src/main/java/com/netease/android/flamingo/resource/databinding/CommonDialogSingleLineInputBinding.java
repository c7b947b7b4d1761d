/*
 * Holds typed references to the common_dialog_single_line_input views: an EditText etContent, an
 * ImageView cleanEmail, the TextViews errorTips, tvAlertTitle and tvContent, a plain View
 * vAlertLine, and OK and cancel controls that are TextViews rather than Buttons. inflate builds
 * the layout and passes its root to bind. bind finds all eight children by id and builds the
 * binding only when every lookup succeeds. The first missing id stops the search and is reported
 * in a NullPointerException.
 */
package com.netease.android.flamingo.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.resource.R;

public final class CommonDialogSingleLineInputBinding implements ViewBinding {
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
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as plain View, so any view type under v_alert_line satisfies the lookup.
   */
  @NonNull
  public final View vAlertLine;

  private CommonDialogSingleLineInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAlertCancel, @NonNull TextView btnAlertOk, @NonNull ImageView cleanEmail,
      @NonNull TextView errorTips, @NonNull EditText etContent, @NonNull TextView tvAlertTitle,
      @NonNull TextView tvContent, @NonNull View vAlertLine) {
    this.rootView = rootView;
    this.btnAlertCancel = btnAlertCancel;
    this.btnAlertOk = btnAlertOk;
    this.cleanEmail = cleanEmail;
    this.errorTips = errorTips;
    this.etContent = etContent;
    this.tvAlertTitle = tvAlertTitle;
    this.tvContent = tvContent;
    this.vAlertLine = vAlertLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogSingleLineInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogSingleLineInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the inflated root, not the parent, is what gets
    // returned and bound.
    View root = inflater.inflate(R.layout.common_dialog_single_line_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogSingleLineInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // findChildViewById returns a generic view type, so each assignment casts. A view with the
    // right id but the wrong class, such as a non-EditText under et_content, throws
    // ClassCastException instead of breaking.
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

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.v_alert_line;
      View vAlertLine = ViewBindings.findChildViewById(rootView, id);
      if (vAlertLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new CommonDialogSingleLineInputBinding((LinearLayout) rootView, btnAlertCancel,
          btnAlertOk, cleanEmail, errorTips, etContent, tvAlertTitle, tvContent, vAlertLine);
    }
    // id holds the lookup that failed. For example, it is R.id.errorTips when only that view is
    // absent, because every earlier lookup succeeded and later ones never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
