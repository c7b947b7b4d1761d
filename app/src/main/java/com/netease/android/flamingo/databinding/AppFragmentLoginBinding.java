/*
 * Binds the main login fragment layout, including two included sub-layouts that get their own
 * nested bindings, to typed final fields. inflate creates the tree and hands its root to bind,
 * which walks the required ids in a fixed order. For each included layout, bind first finds its
 * root as a plain View and then builds the nested binding from that view. The first id not found
 * stops the walk and throws, so the resulting object only exists when every view and both
 * sub-layout roots are present.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.netease.android.core.fixspan.QMUISpanTouchFixCheckedTextView;
import com.netease.android.flamingo.R;

public final class AppFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUISpanTouchFixCheckedTextView agreeProtocol;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView close;

  /**
   * Declared as plain View, so any view class under this id satisfies the binding.
   */
  @NonNull
  public final View fadeLogin;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final TextView freeTrial;

  @NonNull
  public final Button login;

  /**
   * Holds a nested binding instead of a view, so callers reach the included layout's views through
   * this object.
   */
  @NonNull
  public final AppLayoutMailLoginBinding mailLoginLayout;

  @NonNull
  public final AppLayoutMobileLoginBinding mobileLoginLayout;

  /**
   * bind sets this from the same cast view as rootView, so root and getRoot() return one object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView switchLanguage;

  @NonNull
  public final DslTabLayout tab;

  @NonNull
  public final AppCompatTextView tabCompanyContacts;

  @NonNull
  public final Space titleBar;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private AppFragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUISpanTouchFixCheckedTextView agreeProtocol, @NonNull TextView anchor,
      @NonNull TextView cancel, @NonNull ImageView close, @NonNull View fadeLogin,
      @NonNull TextView feedback, @NonNull TextView findPassword, @NonNull TextView freeTrial,
      @NonNull Button login, @NonNull AppLayoutMailLoginBinding mailLoginLayout,
      @NonNull AppLayoutMobileLoginBinding mobileLoginLayout, @NonNull ConstraintLayout root,
      @NonNull TextView switchLanguage, @NonNull DslTabLayout tab,
      @NonNull AppCompatTextView tabCompanyContacts, @NonNull Space titleBar,
      @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.agreeProtocol = agreeProtocol;
    this.anchor = anchor;
    this.cancel = cancel;
    this.close = close;
    this.fadeLogin = fadeLogin;
    this.feedback = feedback;
    this.findPassword = findPassword;
    this.freeTrial = freeTrial;
    this.login = login;
    this.mailLoginLayout = mailLoginLayout;
    this.mobileLoginLayout = mobileLoginLayout;
    this.root = root;
    this.switchLanguage = switchLanguage;
    this.tab = tab;
    this.tabCompanyContacts = tabCompanyContacts;
    this.titleBar = titleBar;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is returned detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so the flag is handled by the addView below; parent must
    // then be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app__fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppFragmentLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agreeProtocol;
      // The declared type sets the cast of the generic lookup, so a view of another class under
      // this id throws ClassCastException instead of breaking out.
      QMUISpanTouchFixCheckedTextView agreeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (agreeProtocol == null) {
        break missingId;
      }

      id = R.id.anchor;
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fadeLogin;
      View fadeLogin = ViewBindings.findChildViewById(rootView, id);
      if (fadeLogin == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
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

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.mail_login_layout;
      // Found as a plain View because only the included layout's root is needed here; its contents
      // are bound on the next step.
      View mailLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (mailLoginLayout == null) {
        break missingId;
      }
      // The nested binding is built from the view found above, not from rootView, and only after
      // the null check, so a missing include is reported by its own id.
      AppLayoutMailLoginBinding binding_mailLoginLayout = AppLayoutMailLoginBinding.bind(mailLoginLayout);

      id = R.id.mobile_login_layout;
      View mobileLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLoginLayout == null) {
        break missingId;
      }
      AppLayoutMobileLoginBinding binding_mobileLoginLayout = AppLayoutMobileLoginBinding.bind(mobileLoginLayout);

      // Casting rootView requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException before the remaining lookups.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.switchLanguage;
      TextView switchLanguage = ViewBindings.findChildViewById(rootView, id);
      if (switchLanguage == null) {
        break missingId;
      }

      id = R.id.tab;
      DslTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_company_contacts;
      AppCompatTextView tabCompanyContacts = ViewBindings.findChildViewById(rootView, id);
      if (tabCompanyContacts == null) {
        break missingId;
      }

      id = R.id.titleBar;
      Space titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      // The last required lookup; only after it succeeds can the constructor run.
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // The nested bindings are passed in place of the raw views found, and arguments must follow
      // the constructor's order since many share the TextView type.
      return new AppFragmentLoginBinding((ConstraintLayout) rootView, agreeProtocol, anchor, cancel,
          close, fadeLogin, feedback, findPassword, freeTrial, login, binding_mailLoginLayout,
          binding_mobileLoginLayout, root, switchLanguage, tab, tabCompanyContacts, titleBar,
          viewSwitcher);
    }
    // Reached only through a break; id still holds the first id whose lookup returned null, turned
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
