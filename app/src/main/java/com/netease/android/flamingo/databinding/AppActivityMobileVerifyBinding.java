/*
 * Binds the mobile verification layout, rooted in a LinearLayout, to five child views: two
 * TextViews, an ImageView, a CountDownButton and an EditText. bind resolves them by id in
 * declaration order and constructs the binding only after all are found. inflate creates the tree
 * and then delegates to bind, so both routes share the same failure behaviour.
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

public final class AppActivityMobileVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private AppActivityMobileVerifyBinding(@NonNull LinearLayout rootView, @NonNull TextView btLog,
      @NonNull ImageView cleanCode, @NonNull CountDownButton countDown,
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
  public static AppActivityMobileVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Use this overload when the view will be added to a container later by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityMobileVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is then called on it.
    // Inflation never attaches, so the view handed to bind is the layout root.
    View root = inflater.inflate(R.layout.app__activity_mobile_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityMobileVerifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view. If
    // cleanCode and et_verify are both absent, cleanCode is reported.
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
      // findChildViewById casts without checking, so a view with this id that is not a
      // CountDownButton throws ClassCastException here rather than a missing-view error.
      CountDownButton countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.tv_send_code_label;
      TextView tvSendCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCodeLabel == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed.
      return new AppActivityMobileVerifyBinding((LinearLayout) rootView, btLog, cleanCode,
          countDown, etVerify, tvSendCodeLabel);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
