/*
 * Binds a LinearLayout-rooted view tree to a Button, an ImageView, a CountDownButton, an EditText
 * and a TextView. Both inflate overloads end in bind, which finds each child by an id from the
 * imported R class and throws a NullPointerException naming the first missing one; the layout
 * itself comes from com.netease.android.flamingo.R.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.login.verify.CountDownButton;
import com.netease.enterprise.work.R;

public final class ActivityMobileVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLog;

  @NonNull
  public final ImageView cleanCode;

  @NonNull
  public final CountDownButton countDown;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final TextView tvSendCodeLabel;

  private ActivityMobileVerifyBinding(@NonNull LinearLayout rootView, @NonNull Button btLog,
      @NonNull ImageView cleanCode, @NonNull CountDownButton countDown, @NonNull EditText etVerify,
      @NonNull TextView tvSendCodeLabel) {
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
  public static ActivityMobileVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters from the resource are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the new root, which bind needs;
    // attaching is done after, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.netease.android.flamingo.R.layout.activity_mobile_verify,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileVerifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before its search, so a break leaves id on the missing view; checks run
    // bt_log, cleanCode, countDown, et_verify, tv_send_code_label and stop at the first failure.
    missingId: {
      id = R.id.bt_log;
      Button btLog = ViewBindings.findChildViewById(rootView, id);
      if (btLog == null) {
        break missingId;
      }

      id = R.id.cleanCode;
      ImageView cleanCode = ViewBindings.findChildViewById(rootView, id);
      if (cleanCode == null) {
        break missingId;
      }

      id = R.id.countDown;
      // The found view is cast to the declared type on assignment, so a view under this id that is
      // not a CountDownButton fails with ClassCastException rather than the missing-view error.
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

      // The cast requires the root to be a LinearLayout.
      return new ActivityMobileVerifyBinding((LinearLayout) rootView, btLog, cleanCode, countDown,
          etVerify, tvSendCodeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
