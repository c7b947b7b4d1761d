/*
 * Binds the activity_open_second_sign_in_verification layout to six typed views, among them a
 * TextInputEditText from the Material library and a CountDownButton from the login.verify package.
 * inflate creates the LinearLayout root and calls bind, which checks each id in turn and either
 * builds the instance or throws a NullPointerException naming the first id it could not find. All
 * fields are final and non-null once the binding exists.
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

import com.google.android.material.textfield.TextInputEditText;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.login.verify.CountDownButton;

public final class ActivityOpenSecondSignInVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLog;

  @NonNull
  public final ImageView cleanCode;

  /**
   * Typed as CountDownButton, so the view under countDown must be that class or a subclass of it;
   * otherwise the unchecked assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CountDownButton countDown;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final TextInputEditText phoneNumber;

  private ActivityOpenSecondSignInVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btLog, @NonNull ImageView cleanCode, @NonNull CountDownButton countDown,
      @NonNull TextView errorTips, @NonNull EditText etVerify,
      @NonNull TextInputEditText phoneNumber) {
    this.rootView = rootView;
    this.btLog = btLog;
    this.cleanCode = cleanCode;
    this.countDown = countDown;
    this.errorTips = errorTips;
    this.etVerify = etVerify;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenSecondSignInVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenSecondSignInVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root; attaching happens below only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_open_second_sign_in_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenSecondSignInVerificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookup order is bt_log, cleanCode, countDown, errorTips, et_verify, phoneNumber; if
    // cleanCode and phoneNumber were both missing, id would name cleanCode and phoneNumber would
    // never be searched.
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
      CountDownButton countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextInputEditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      return new ActivityOpenSecondSignInVerificationBinding((LinearLayout) rootView, btLog,
          cleanCode, countDown, errorTips, etVerify, phoneNumber);
    }
    // Reached only through a break from the block above; getResourceName converts the failing id
    // to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
