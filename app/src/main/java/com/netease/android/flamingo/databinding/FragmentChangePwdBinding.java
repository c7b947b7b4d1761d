/*
 * Binds the password-change layout, whose root is a LinearLayout, to typed references for its
 * password fields, clear and show toggles, error text, action text and rule container. Both
 * inflate overloads inflate the layout detached and then call bind, which also accepts a view
 * inflated elsewhere. bind resolves ten ids in a fixed order and also exposes the root itself
 * under the name root. It builds the binding only after every lookup succeeds and otherwise throws
 * a NullPointerException naming the first missing id.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.netease.android.flamingo.R;

public final class FragmentChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cleanPwd;

  @NonNull
  public final TextInputEditText confirmPwd;

  @NonNull
  public final ImageView confirmPwdClean;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final TextView login;

  @NonNull
  public final TextInputEditText pwd;

  /**
   * This is the same object as rootView; it is exposed here as a public field in addition to
   * getRoot().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout ruleContainer;

  @NonNull
  public final ScrollView ruleLayout;

  @NonNull
  public final ImageView showConfirmPwd;

  @NonNull
  public final ImageView showPwd;

  /**
   * Private; only bind calls it, passing rootView twice, once as rootView and once as root.
   */
  private FragmentChangePwdBinding(@NonNull LinearLayout rootView, @NonNull ImageView cleanPwd,
      @NonNull TextInputEditText confirmPwd, @NonNull ImageView confirmPwdClean,
      @NonNull TextView errorTips, @NonNull TextView login, @NonNull TextInputEditText pwd,
      @NonNull LinearLayout root, @NonNull LinearLayout ruleContainer,
      @NonNull ScrollView ruleLayout, @NonNull ImageView showConfirmPwd,
      @NonNull ImageView showPwd) {
    this.rootView = rootView;
    this.cleanPwd = cleanPwd;
    this.confirmPwd = confirmPwd;
    this.confirmPwdClean = confirmPwdClean;
    this.errorTips = errorTips;
    this.login = login;
    this.pwd = pwd;
    this.root = root;
    this.ruleContainer = ruleContainer;
    this.ruleLayout = ruleLayout;
    this.showConfirmPwd = showConfirmPwd;
    this.showPwd = showPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's LinearLayout root and not parent;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_change_pwd, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches only below rootView, child subtree by child subtree, and the first
   * matching view wins when an id repeats.
   */
  @NonNull
  public static FragmentChangePwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cleanPwd;
      ImageView cleanPwd = ViewBindings.findChildViewById(rootView, id);
      if (cleanPwd == null) {
        break missingId;
      }

      id = R.id.confirm_pwd;
      TextInputEditText confirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwd == null) {
        break missingId;
      }

      id = R.id.confirm_pwd_clean;
      ImageView confirmPwdClean = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdClean == null) {
        break missingId;
      }

      id = R.id.errorTips;
      TextView errorTips = ViewBindings.findChildViewById(rootView, id);
      if (errorTips == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.pwd;
      TextInputEditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      // root is taken from rootView itself instead of being looked up, because findChildViewById
      // checks only the root's children and would never match the root's own id. This cast happens
      // midway, so a root that is not a LinearLayout throws ClassCastException here even if a
      // later view such as rule_layout is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rule_container;
      LinearLayout ruleContainer = ViewBindings.findChildViewById(rootView, id);
      if (ruleContainer == null) {
        break missingId;
      }

      id = R.id.rule_layout;
      ScrollView ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.showConfirmPwd;
      ImageView showConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (showConfirmPwd == null) {
        break missingId;
      }

      id = R.id.showPwd;
      ImageView showPwd = ViewBindings.findChildViewById(rootView, id);
      if (showPwd == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as root, so getRoot() and root always refer
      // to one view.
      return new FragmentChangePwdBinding((LinearLayout) rootView, cleanPwd, confirmPwd,
          confirmPwdClean, errorTips, login, pwd, root, ruleContainer, ruleLayout, showConfirmPwd,
          showPwd);
    }
    // id still holds the id whose lookup returned null; for example, a missing showPwd leaves
    // R.id.showPwd for getResourceName to turn into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
