/*
 * Connects the mobile login layout to typed fields. inflate builds
 * R.layout.app__layout_mobile_login and passes its root to bind. bind resolves eight children
 * under a ConstraintLayout root: the area code text, the phone and verification code inputs, a
 * clear button, a CountDownButton, and three views held only as plain View. Lookups run in field
 * order and stop at the first missing id, which bind reports in a NullPointerException.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.R;
import com.netease.android.flamingo.login.verify.CountDownButton;

public final class AppLayoutMobileLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView areaCode;

  /**
   * Typed as plain View, like bg1 and split, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final View bg1;

  @NonNull
  public final ImageView cleanCode;

  /**
   * A custom view from the login verify package; the binding only holds the reference to it.
   */
  @NonNull
  public final CountDownButton countDown;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final View split;

  private AppLayoutMobileLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView areaCode, @NonNull View bg, @NonNull View bg1,
      @NonNull ImageView cleanCode, @NonNull CountDownButton countDown, @NonNull EditText etPhone,
      @NonNull EditText etVerify, @NonNull View split) {
    this.rootView = rootView;
    this.areaCode = areaCode;
    this.bg = bg;
    this.bg1 = bg1;
    this.cleanCode = cleanCode;
    this.countDown = countDown;
    this.etPhone = etPhone;
    this.etVerify = etVerify;
    this.split = split;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutMobileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutMobileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it build layout params without attaching. addView then
    // attaches only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app__layout_mobile_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutMobileLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // Every lookup sets id before searching, so the error path below can name whichever child was
    // missing.
    missingId: {
      id = R.id.area_code;
      TextView areaCode = ViewBindings.findChildViewById(rootView, id);
      if (areaCode == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bg1;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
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

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      // Example: if all earlier views exist but split does not, the break leaves id at R.id.split
      // and the exception names that id.
      id = R.id.split;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AppLayoutMobileLoginBinding((ConstraintLayout) rootView, areaCode, bg, bg1,
          cleanCode, countDown, etPhone, etVerify, split);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
