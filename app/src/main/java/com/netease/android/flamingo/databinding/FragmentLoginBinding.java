/*
 * Wraps the login screen's view tree and exposes each required child as a typed final field. Both
 * inflate overloads build the fragment_login layout and pass its root to bind, which looks up
 * every child id in a fixed order and hands the results to the private constructor. The first
 * missing child stops the lookups and raises a NullPointerException naming its id, so a returned
 * binding never holds a null view.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.netease.android.core.fixspan.QMUISpanTouchFixCheckedTextView;
import com.netease.enterprise.work.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to ConstraintLayout, so a layout whose top
   * element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUISpanTouchFixCheckedTextView agreeProtocol;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView cleanEmail;

  @NonNull
  public final ImageView cleanPwd;

  @NonNull
  public final ImageView close;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final TextView errorTips;

  @NonNull
  public final View fadeLogin;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final TextView freeTrial;

  @NonNull
  public final ImageView imageCode;

  @NonNull
  public final Button login;

  @NonNull
  public final TextInputEditText pwd;

  @NonNull
  public final ImageView showPwd;

  @NonNull
  public final TextView switchLanguage;

  @NonNull
  public final EditText verifyCode;

  /**
   * A ConstraintLayout Group holds no children of its own; changing its visibility applies to the
   * views it references in the same parent.
   */
  @NonNull
  public final Group verifyLayout;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * returned non-null.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUISpanTouchFixCheckedTextView agreeProtocol, @NonNull TextView anchor,
      @NonNull TextView cancel, @NonNull ImageView cleanEmail, @NonNull ImageView cleanPwd,
      @NonNull ImageView close, @NonNull AutoCompleteTextView email, @NonNull TextView errorTips,
      @NonNull View fadeLogin, @NonNull TextView findPassword, @NonNull TextView freeTrial,
      @NonNull ImageView imageCode, @NonNull Button login, @NonNull TextInputEditText pwd,
      @NonNull ImageView showPwd, @NonNull TextView switchLanguage, @NonNull EditText verifyCode,
      @NonNull Group verifyLayout) {
    this.rootView = rootView;
    this.agreeProtocol = agreeProtocol;
    this.anchor = anchor;
    this.cancel = cancel;
    this.cleanEmail = cleanEmail;
    this.cleanPwd = cleanPwd;
    this.close = close;
    this.email = email;
    this.errorTips = errorTips;
    this.fadeLogin = fadeLogin;
    this.findPassword = findPassword;
    this.freeTrial = freeTrial;
    this.imageCode = imageCode;
    this.login = login;
    this.pwd = pwd;
    this.showPwd = showPwd;
    this.switchLanguage = switchLanguage;
    this.verifyCode = verifyCode;
    this.verifyLayout = verifyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout params from a parent and the
   * caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and the anchor id resolve through the com.netease.android.flamingo R class, the
    // other ids through the imported one. Passing parent with false lets the inflater build layout
    // params from parent without adding the view, and returns the inflated root rather than
    // parent.
    View root = inflater.inflate(com.netease.android.flamingo.R.layout.fragment_login, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // view is added before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing child view leaves this block with its id set.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the absent view. The
    // order decides which id is reported: with both cleanEmail and showPwd missing, the block
    // stops at cleanEmail and later lookups never run.
    missingId: {
      id = R.id.agreeProtocol;
      // findChildViewById returns null when no view with this id is found; the result is cast
      // implicitly on assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      QMUISpanTouchFixCheckedTextView agreeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocol == null) {
        break missingId;
      }

      id = com.netease.android.flamingo.R.id.anchor;
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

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

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      id = R.id.fadeLogin;
      // Kept as a plain View, so any view class under this id is accepted.
      View fadeLogin = ViewBindings.findChildViewById(rootView, id);
      if (fadeLogin == null) {
        break missingId;
      }

      id = R.id.findPassword;
      TextView findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.freeTrial;
      TextView freeTrial = ViewBindings.findChildViewById(rootView, id);
      if (freeTrial == null) {
        break missingId;
      }

      id = R.id.image_code;
      ImageView imageCode = ViewBindings.findChildViewById(rootView, id);
      if (imageCode == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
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

      id = R.id.switchLanguage;
      TextView switchLanguage = ViewBindings.findChildViewById(rootView, id);
      if (switchLanguage == null) {
        break missingId;
      }

      id = R.id.verify_code;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      id = R.id.verify_layout;
      Group verifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded.
      return new FragmentLoginBinding((ConstraintLayout) rootView, agreeProtocol, anchor, cancel,
          cleanEmail, cleanPwd, close, email, errorTips, fadeLogin, findPassword, freeTrial,
          imageCode, login, pwd, showPwd, switchLanguage, verifyCode, verifyLayout);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing cleanPwd gives a message ending in ":id/cleanPwd".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
