/*
 * Connects the old password input layout to code, holding six required views under a LinearLayout
 * root. inflate creates the view tree, adds it to a parent only on request, and hands it to bind.
 * bind resolves the confirm button, the clear icon, the password field, the show icon, the error
 * tip and the forgot link in that order. It returns the holder only if all six are found;
 * otherwise it throws a NullPointerException that names the first missing id. The layout ids and
 * these fields must stay in step.
 */
package com.netease.android.flamingo.databinding;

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
import com.netease.android.flamingo.R;

/**
 * Old password input: the password field with clear and show buttons, an error tip, a forgot link
 * and the confirm button.
 */
public final class ActivityInputOldPsdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView cleanPwd;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvForgotPsd;

  private ActivityInputOldPsdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm,
      @NonNull ImageView cleanPwd,
      @NonNull EditText etPwd,
      @NonNull ImageView showPwd,
      @NonNull TextView tvErrorTip,
      @NonNull TextView tvForgotPsd) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cleanPwd = cleanPwd;
    this.etPwd = etPwd;
    this.showPwd = showPwd;
    this.tvErrorTip = tvErrorTip;
    this.tvForgotPsd = tvForgotPsd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputOldPsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputOldPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation lets bind receive the layout's own root; the later addView
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_input_old_psd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputOldPsdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each lookup sets id first, so stopping at a missing view leaves id pointing at it and skips
    // the remaining searches.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clean_pwd;
      ImageView cleanPwd = ViewBindings.findChildViewById(rootView, id);
      if (cleanPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      // The generic lookup is cast to EditText on assignment, so a view at et_pwd of another type
      // throws ClassCastException instead of reaching the null check.
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.show_pwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_forgot_psd;
      TextView tvForgotPsd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPsd == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, the type getRoot exposes.
      return new ActivityInputOldPsdBinding((LinearLayout) rootView, btnConfirm, cleanPwd, etPwd, showPwd, tvErrorTip, tvForgotPsd);
    }
    // When only tv_forgot_psd is absent, id ends as that view and the message names it, after the
    // first five lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
