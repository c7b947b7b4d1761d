/*
 * Connects the mail login layout to typed fields. inflate builds R.layout.app__layout_mail_login
 * and passes its root to bind. bind resolves nine children under a ConstraintLayout root: the
 * email autocomplete field with its clear button, the password field with clear and show buttons,
 * an error text, a verification code input, an image view and a Group. The ids are checked in a
 * fixed order, and bind stops at the first one that is absent. So a binding either holds all nine
 * views or is never created.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.netease.android.flamingo.R;

public final class AppLayoutMailLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cleanEmail;

  @NonNull
  public final ImageView cleanPwd;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final ImageView imageCode;

  @NonNull
  public final TextInputEditText pwd;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final EditText verifyCode;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so this one field
   * can show or hide several children together.
   */
  @NonNull
  public final Group verifyLayout;

  private AppLayoutMailLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cleanEmail, @NonNull ImageView cleanPwd,
      @NonNull AutoCompleteTextView email, @NonNull TextView errorTips,
      @NonNull ImageView imageCode, @NonNull TextInputEditText pwd, @NonNull ImageView showPwd,
      @NonNull EditText verifyCode, @NonNull Group verifyLayout) {
    this.rootView = rootView;
    this.cleanEmail = cleanEmail;
    this.cleanPwd = cleanPwd;
    this.email = email;
    this.errorTips = errorTips;
    this.imageCode = imageCode;
    this.pwd = pwd;
    this.showPwd = showPwd;
    this.verifyCode = verifyCode;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppLayoutMailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container params until the caller adds
    // the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppLayoutMailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below only on request, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.app__layout_mail_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppLayoutMailLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child view can be reported by name.
    int id;
    // Each failed lookup breaks out to the shared error path below, with id still holding the
    // lookup that failed. Completing all nine lookups returns from inside the block.
    missingId: {
      id = R.id.cleanEmail;
      ImageView cleanEmail = ViewBindings.findChildViewById(rootView, id);
      if (cleanEmail == null) {
        break missingId;
      }

      id = R.id.cleanPwd;
      ImageView cleanPwd = ViewBindings.findChildViewById(rootView, id);
      if (cleanPwd == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.image_code;
      ImageView imageCode = ViewBindings.findChildViewById(rootView, id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.pwd;
      TextInputEditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.verify_code;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      id = R.id.verify_layout;
      // Example: if verify_code is found but verify_layout is absent, id is R.id.verify_layout
      // when the break runs, and the thrown message names that resource.
      Group verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new AppLayoutMailLoginBinding((ConstraintLayout) rootView, cleanEmail, cleanPwd, email,
          errorTips, imageCode, pwd, showPwd, verifyCode, verifyLayout);
    }
    // Reached only through a break, so id always holds a child id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
