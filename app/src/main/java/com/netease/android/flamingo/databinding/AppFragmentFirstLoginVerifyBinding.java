/*
 * Binds the first-login verification fragment layout to typed final fields for its account
 * display, password entry and login control. inflate creates the view tree and passes its root to
 * bind, which searches for each required id in the order written. Any missing id ends bind with an
 * exception naming that id, so a binding exists only when the layout holds every view. The root is
 * kept privately and returned by getRoot, cast to ConstraintLayout.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class AppFragmentFirstLoginVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final ImageView cleanPwd;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView currentAccount;

  @NonNull
  public final LinearLayout currentAccountLayout;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextInputEditText pwd;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final Space titleBar;

  private AppFragmentFirstLoginVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView anchor, @NonNull ImageView cleanPwd, @NonNull ImageView close,
      @NonNull TextView currentAccount, @NonNull LinearLayout currentAccountLayout,
      @NonNull AppCompatTextView description, @NonNull TextView login,
      @NonNull TextInputEditText pwd, @NonNull ImageView showPwd, @NonNull Space titleBar) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.cleanPwd = cleanPwd;
    this.close = close;
    this.currentAccount = currentAccount;
    this.currentAccountLayout = currentAccountLayout;
    this.description = description;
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
  public static AppFragmentFirstLoginVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentFirstLoginVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the flag is applied by the explicit addView that
    // follows, which needs parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.app__fragment_first_login_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentFirstLoginVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.anchor;
      // The search runs under rootView; an id that exists only elsewhere in the window is not
      // found and counts as missing.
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

      id = R.id.current_account;
      // The account text and its enclosing layout are looked up separately, so both ids must be
      // present even though one contains the other.
      TextView currentAccount = ViewBindings.findChildViewById(rootView, id);
      if (currentAccount == null) {
        break missingId;
      }

      id = R.id.current_account_layout;
      LinearLayout currentAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentAccountLayout == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.login;
      // login is typed as TextView here; a Button in the layout still binds, since Button extends
      // TextView.
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.pwd;
      // A TextInputEditText is required; a view of another class under this id makes the generic
      // lookup's cast throw ClassCastException.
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

      // Argument order must match the constructor's parameter order, since several parameters
      // share a type and a swap would still compile.
      return new AppFragmentFirstLoginVerifyBinding((ConstraintLayout) rootView, anchor, cleanPwd,
          close, currentAccount, currentAccountLayout, description, login, pwd, showPwd, titleBar);
    }
    // Reached only after a break, with id left on the first lookup that returned null; for
    // example, if cleanPwd is absent, the message names its id even when later views are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
