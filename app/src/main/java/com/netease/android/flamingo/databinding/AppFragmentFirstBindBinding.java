/*
 * Binds the first-bind fragment layout, a sign-in form with an email field, a password field and a
 * login button, to typed final fields. inflate builds the view tree and hands its root to bind.
 * bind looks up each required view under that root in a set order and stops at the first one
 * absent. Only a complete set of views yields a binding; otherwise the method throws, so callers
 * never see a half-filled object.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.netease.android.flamingo.R;

public final class AppFragmentFirstBindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final ImageView cleanPwd;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final Button login;

  @NonNull
  public final TextInputEditText pwd;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final Space titleBar;

  private AppFragmentFirstBindBinding(@NonNull ConstraintLayout rootView, @NonNull TextView anchor,
      @NonNull ImageView cleanPwd, @NonNull ImageView close,
      @NonNull AppCompatTextView description, @NonNull AutoCompleteTextView email,
      @NonNull Button login, @NonNull TextInputEditText pwd, @NonNull ImageView showPwd,
      @NonNull Space titleBar) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.cleanPwd = cleanPwd;
    this.close = close;
    this.description = description;
    this.email = email;
    this.login = login;
    this.pwd = pwd;
    this.showPwd = showPwd;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentFirstBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentFirstBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when parent is given, so that bind can run
    // on the returned root before any manual addView below.
    View root = inflater.inflate(R.layout.app__fragment_first_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentFirstBindBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.anchor;
      // Each lookup assigns id before searching, which is what lets the code after the block
      // report exactly this id if the view is absent.
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.cleanPwd;
      ImageView cleanPwd = ViewBindings.findChildViewById(rootView, id);
      if (cleanPwd == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email;
      // Typed as AutoCompleteTextView, so the layout's email view must be that class or a
      // subclass, or the assignment's cast fails.
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.pwd;
      // The password field is a material TextInputEditText; a plain EditText under this id would
      // fail the cast.
      TextInputEditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      id = R.id.titleBar;
      Space titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups succeed, so a non-ConstraintLayout root
      // throws ClassCastException only once every child is present.
      return new AppFragmentFirstBindBinding((ConstraintLayout) rootView, anchor, cleanPwd, close,
          description, email, login, pwd, showPwd, titleBar);
    }
    // Reached only through a break, when id still holds the last id assigned, the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
