/*
 * Binds the mobile verification layout: five children under a LinearLayout root, among them a code
 * input, its clear icon, a CountDownButton and a send-code label. The cleanCode, countDown and
 * et_verify IDs also appear in the phone-binding layout. Lookups start from the given root, so
 * each binding resolves only the views in its own tree. Inflate and bind behave as in the other
 * bindings, throwing with the first missing ID's name.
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
import com.netease.android.flamingo.login.verify.CountDownButton;

public final class AppActivityCertMobileVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so callers get only TextView methods from this field.
   */
  @NonNull
  public final TextView btLog;

  @NonNull
  public final ImageView cleanCode;

  @NonNull
  public final CountDownButton countDown;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final TextView tvSendCodeLabel;

  private AppActivityCertMobileVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btLog, @NonNull ImageView cleanCode, @NonNull CountDownButton countDown,
      @NonNull EditText etVerify, @NonNull TextView tvSendCodeLabel) {
    this.rootView = rootView;
    this.btLog = btLog;
    this.cleanCode = cleanCode;
    this.countDown = countDown;
    this.etVerify = etVerify;
    this.tvSendCodeLabel = tvSendCodeLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityCertMobileVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityCertMobileVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; addView performs the attach and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.app__activity_cert_mobile_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityCertMobileVerifyBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; after a break it identifies the view reported in the exception.
    int id;
    missingId: {
      id = R.id.bt_log;
      TextView btLog = ViewBindings.findChildViewById(rootView, id);
      if (btLog == null) {
        break missingId;
      }

      id = R.id.cleanCode;
      ImageView cleanCode = ViewBindings.findChildViewById(rootView, id);
      if (cleanCode == null) {
        break missingId;
      }

      id = R.id.countDown;
      CountDownButton countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      // Checked last, so a missing label is reported only when the four views before it were all
      // found.
      id = R.id.tv_send_code_label;
      TextView tvSendCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCodeLabel == null) {
        break missingId;
      }

      // Root must be a LinearLayout or this cast throws ClassCastException.
      return new AppActivityCertMobileVerifyBinding((LinearLayout) rootView, btLog, cleanCode,
          countDown, etVerify, tvSendCodeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
