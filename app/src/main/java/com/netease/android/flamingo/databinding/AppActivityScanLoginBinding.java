/*
 * Gives typed access to the scan-login layout: a ConstraintLayout root holding three TextView
 * buttons, an avatar, account text fields, a divider and an included title bar. The inflate
 * overloads build the tree without attaching it, add it to a parent only on request, then call
 * bind. bind resolves each child by ID in a fixed order. For the title bar it finds the include's
 * root and wraps it in a nested SiriusTitleBarBinding, so callers reach the title bar's children
 * through titleBar. The first missing view ends the lookup with a NullPointerException that names
 * it.
 */
package com.netease.android.flamingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.core.views.AvatarView;
import com.netease.android.flamingo.R;
import com.netease.android.flamingo.common.databinding.SiriusTitleBarBinding;

public final class AppActivityScanLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnSelectOther;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ConstraintLayout llCurrentAccount;

  @NonNull
  public final LinearLayout llSelectOther;

  /**
   * A nested binding rather than a View; its own fields give access to the included title bar's
   * children.
   */
  @NonNull
  public final SiriusTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvSafetyTip;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so instances only come from bind after every child has been resolved.
   */
  private AppActivityScanLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnLogin, @NonNull TextView btnSelectOther,
      @NonNull AvatarView ivAvatar, @NonNull ConstraintLayout llCurrentAccount,
      @NonNull LinearLayout llSelectOther, @NonNull SiriusTitleBarBinding titleBar,
      @NonNull TextView tvCompany, @NonNull TextView tvEmail, @NonNull TextView tvName,
      @NonNull TextView tvResultTitle, @NonNull TextView tvSafetyTip, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.btnSelectOther = btnSelectOther;
    this.ivAvatar = ivAvatar;
    this.llCurrentAccount = llCurrentAccount;
    this.llSelectOther = llSelectOther;
    this.titleBar = titleBar;
    this.tvCompany = tvCompany;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvResultTitle = tvResultTitle;
    this.tvSafetyTip = tvSafetyTip;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; attaching with true would return parent and
    // give bind the wrong tree.
    View root = inflater.inflate(R.layout.app__activity_scan_login, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppActivityScanLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Labeled block: a break leaves id set to the view that failed. For example, a missing
    // tv_email leaves id at R.id.tv_email after eight views were already found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_select_other;
      TextView btnSelectOther = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectOther == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ll_current_account;
      ConstraintLayout llCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentAccount == null) {
        break missingId;
      }

      id = R.id.ll_select_other;
      LinearLayout llSelectOther = ViewBindings.findChildViewById(rootView, id);
      if (llSelectOther == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The include is found as a plain View by the ID on its include tag, before its content is
      // typed.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Any exception thrown by SiriusTitleBarBinding.bind propagates directly and does not go
      // through the missingId handler below.
      SiriusTitleBarBinding binding_titleBar = SiriusTitleBarBinding.bind(titleBar);

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_safety_tip;
      TextView tvSafetyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyTip == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AppActivityScanLoginBinding((ConstraintLayout) rootView, btnCancel, btnLogin,
          btnSelectOther, ivAvatar, llCurrentAccount, llSelectOther, binding_titleBar, tvCompany,
          tvEmail, tvName, tvResultTitle, tvSafetyTip, vLine);
    }
    // Only reached via a break. It maps the failing int ID to its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
